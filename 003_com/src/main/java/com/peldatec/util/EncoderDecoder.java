package com.peldatec.util;

import com.dortevia.util.logging.FBLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.mail.internet.MimeUtility;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * An object converter.  Converts a serializable object to a base64 encoded byte array
 * and back again.
 */
public class EncoderDecoder extends EncoderDecoderBase{
  public final String ENCODING_METHOD = "base64";
  
  private static final Logger LOGGER = FBLogger.getLogger(EncoderDecoder.class);
  private int BUFFERSIZE = 4096;

  @Override
  public byte[] encodeObject(Serializable object) throws IOException {
    if(object == null) return null;
    try {
      // serialize the object through a base64 encoding stream
      try  ( 
          ByteArrayOutputStream byteOut = new ByteArrayOutputStream(BUFFERSIZE) ; 
          OutputStream encodingOut = MimeUtility.encode(byteOut, ENCODING_METHOD)
      ){ 
        try (ObjectOutputStream out = new ObjectOutputStream(encodingOut);){
          out.writeObject(object);
          out.flush();   
          return byteOut.toByteArray();
        }
      }
    } catch (IOException  ex ) {
      throw ex;
    } catch (Exception ex){
      LOGGER.log(Level.ERROR, ex.getMessage(), ex);
      throw new IOException(ex.getMessage(), ex);
    }
  }

  @Override
  public Object decodeObject(byte[] bytes) throws IOException {
    if(bytes == null || bytes.length == 0) return null;
    Object result = null;
    try {
      try (     ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
          InputStream decodeIn = MimeUtility.decode(bais, ENCODING_METHOD)){
        try(ObjectInputStream in = new ObjectInputStream(decodeIn);){
          result = in.readObject();
        }
      }
    } catch (IOException ex) {
      throw ex;
    }catch (Exception ex){
      LOGGER.log(Level.ERROR, ex.getMessage(), ex);
      throw new IOException(ex.getMessage(), ex);
    }
    return result;
  }
  
}
