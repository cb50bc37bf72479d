/*
 * Mutable snapshot record with public fields; its clone builds a new object field by field instead
 * of calling Object.clone.
 */
package com.edu.classroom.doodle.model;

import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

public class DoodleSnapshot implements Cloneable {
  public long timestamp;
  public String key;
  public String path;
  public String hash;
  public int version;
  public Map<String, Integer> counts = new HashMap<String, Integer>();
  public String label;
  public ByteString data;
  public ByteString signature;
  public Map<String, Integer> indices = new HashMap<>();

  @Override
  public Object clone() throws CloneNotSupportedException {
    DoodleSnapshot ds = new DoodleSnapshot();
    ds.timestamp = this.timestamp;
    ds.key = this.key;
    ds.path = this.path;
    ds.hash = this.hash;
    ds.version = this.version;
    // The copy gets its own HashMap, so later puts on either snapshot don't show up in the other.
    // The Integer values themselves are immutable.
    ds.counts = new HashMap<String, Integer>();
    for (Map.Entry<String, Integer> entry : this.counts.entrySet()) {
      ds.counts.put(entry.getKey(), entry.getValue());
    }
    ds.label = this.label;
    // The copy shares the same ByteString reference; okio byte strings cannot be modified.
    ds.data = this.data;
    return ds;
  }

  @Override
  public String toString() {
    return label;
  }
}
