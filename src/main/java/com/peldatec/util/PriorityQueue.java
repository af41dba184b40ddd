package com.peldatec.util;

import com.dortevia.util.logging.FBLogger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A priority queue.
 * Objects with a higher priority come out first; objects of equal priority come out
 * in the order in which they were added.
 *
 */

public class PriorityQueue {
	
	private static final Logger LOGGER = FBLogger.getLogger(PriorityQueue.class);

    // Fields
    private QItem first = null;
    /**
     * A doubly linked list kept in priority order from first (highest) to last.
     */
    private QItem last = null;
    private int listSize = 0;

    /* constructor methods are default */

   /**
    * returns the most likely next object in the queue
    * @param none
    * @return returns the most likely next object in the queue
    */
    public synchronized Object next() {
        // An empty queue gives null.
        if ( first == null ) return null;
        Object result = first.getValue();
        // Clearing prev on the new head drops the link back to the removed node.
        if ( first.getNext() != null ) {first = first.getNext(); first.setPrev(null); }
        else { first = null; last = null; }
        listSize--;
        return result;
    } // next

    /**
    * returns the most likely next object in the queue; can wait for next item to be dropped into the queue.
    * @param boolean <B>wait</B> tells the queue to wait if the queue is empty before returning the most likely next object.
    * @return the next object in the queue, or <code>null</code> if the queue is still empty
    */
    public synchronized Object next(boolean wait) {
        // This waits for at most one notification and does not loop. The following next() can
        // still return null, for example when another consumer took the item first.
        if (this.isEmpty() && wait) {
        	try {
				wait(); // waits for another object to be dropped into the queue
			} catch (InterruptedException e) {
				// The interrupt is logged, and the call goes on to return whatever is present.
				// The interrupt flag is set again, so the caller still sees it.
				LOGGER.log(Level.ERROR, e.getMessage(), e);
				Thread.currentThread().interrupt();
			}
        }
        return this.next();
    } //next

    
    
    
   /**
    * clears out the queue
    * @param none
    */
    public synchronized void clear() {
        // Waiters are not notified.
        if ( first == null ) return;
        first = null;
        last = null;
        listSize = 0;
    } //clear

   /**
    * returns the number of objects in the queue
    * @param none
    * @return <B>size</B> is the number of objects in the queue
    */
    public synchronized int size() {
        return listSize;
    } //size

   /**
    * adds an object to the queue
    * @param Object <B>ob</B>This is the Object to be dropped into the queue.
 	* @param int <B>priority</B> is the priority of the object; higher values come out first.
    * @return always <code>true</code>
    */
    public synchronized boolean add (Object o, int priority) {
        // Null is refused because next() uses null to mean empty.
        if ( o == null ) {
            throw new IllegalArgumentException ("Null pointers not allowed!");
        }

        if (first == null) {
           first = last = new QItem(null, null, o, priority);
        } else {

            QItem item = last;
            // The scan goes back from the tail while the new priority is strictly greater. Equal
            // priorities stop it, so items of equal priority stay in FIFO order. With 5, 3, 3, a
            // new 3 goes last and a new 4 goes after the 5.
            while ( item != null && priority > item.getPriority() ) {
                item = item.getPrev();
            }
            if ( item == null ) {
               // Higher than every queued item, so it becomes the new head.
               QItem newItem = new QItem(null,first,o,priority);
               first.setPrev(newItem);
               first = newItem;
            }
            else if ( item.equals(last) ) {
               // Not higher than the tail, so it is appended at the end.
               QItem newItem = new QItem(last,null,o,priority);
               last.setNext(newItem);
               last = newItem;
            }
            else {
                // Linked in after item and before its successor, which cannot be null here because
                // item is not last.
                QItem newItem = new QItem(item,item.getNext(),o,priority);
                item.getNext().setPrev(newItem);
                item.setNext(newItem);
            }
        }
        listSize++;
        // Wakes callers blocked in next(true).
        notifyAll();

	    return true;
    } // add

    /**
     * Returns <code>true</code> if this list contains no elements.
     *
     * @return <code>true</code> if this list contains no elements
     */
    public boolean isEmpty() {
        // Not synchronized itself, but size() is.
        return (size() == 0);
    }

    /**
     * Returns <code>true</code> if the queue contains at least one element.
     *
     * @return <code>true</code> if there is a next element
     */
    public boolean hasNext() {
        return (size() > 0);
    }

}
