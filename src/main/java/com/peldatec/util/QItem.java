/*
 * A node whose links are rewired through the setters while its value and priority stay fixed once
 * built. Being package-private, it can be created or relinked only by classes in this package.
 */
package com.peldatec.util;

/**
 * One link of the doubly linked list behind {@link PriorityQueue}.
 */
class QItem {

    private QItem prev;
    private QItem next;
    private final Object value;
    private final int priority;

    QItem(QItem prev, QItem next, Object value, int priority) {
        this.prev = prev;
        this.next = next;
        this.value = value;
        this.priority = priority;
    }

    QItem getPrev() {
        return prev;
    }

    void setPrev(QItem prev) {
        this.prev = prev;
    }

    QItem getNext() {
        return next;
    }

    void setNext(QItem next) {
        this.next = next;
    }

    Object getValue() {
        return value;
    }

    int getPriority() {
        return priority;
    }
}
