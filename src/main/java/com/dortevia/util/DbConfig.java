/*
 * Holds one constant only; the private constructor keeps the class from being instantiated.
 */
package com.dortevia.util;

/**
 * Settings of the MySQL database that ships with the product.
 */
public final class DbConfig {

  /**
   * Password of the provided MySQL, encrypted with Encryptor.getInstance(). Util.isProvidedMySql
   * compares the decrypted stored server password with it.
   */
  public static final String MY_PW = "/l6FZ8kDeTrclhm/aEh9z1OGdRSDwUyuzWzkZ0UVGqe8QyBw977J1lQB9Q==";

  private DbConfig() {
  }
}
