/*
 * Sort key ordered by sequence first and by the key string on a tie. For example, ("b",1) sorts
 * before ("a",2), and ("a",2) sorts before ("b",2).
 */
package com.edu.classroom.doodle.model;

public class OrderedKey implements Comparable<OrderedKey> {
  private String key;
  public long sequence = 0;

  @Override
  public int compareTo(OrderedKey o) {
    if (this.sequence < o.sequence) {
      return -1;
    }
    else if (this.sequence == o.sequence) {
      // On a tie, a null key on either side throws NullPointerException.
      return this.key.compareTo(o.key);
    }
    return 1;
  }

  public OrderedKey(String key, long sequence) {
    this.key = key;
    this.sequence = sequence;
  }

  public String getKey() {
    return key;
  }

  /**
   * Changing the sequence of a key that is already inside a sorted collection leaves that
   * collection out of order.
   */
  public void setSequence(long seq) {
    sequence = seq;
  }
}
