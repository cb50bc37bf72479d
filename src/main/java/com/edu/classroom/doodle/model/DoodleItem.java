/*
 * Drawing item that holds a tag, a name, an order, a layer and an ordered list of actions. Both
 * sorting and equality go only by the order number. Items therefore sort in ascending order, and
 * two items with the same order count as equal whatever their strokes or tag.
 */
package com.edu.classroom.doodle.model;

import com.edu.classroom.doodle.model.action.BaseAction;

import java.util.LinkedList;
import java.util.List;

public class DoodleItem implements Comparable<DoodleItem> {

  private String tag;
  private String name;
  private int order;
  private int layer;
  private List<BaseAction> strokes;

  public DoodleItem() {
    this("#DEFAULT");
  }

  /**
   * Only the tag and an empty stroke list are set here; name stays null, and order and layer start
   * at 0.
   */
  public DoodleItem(String tag) {
    this.tag = tag;
    strokes = new LinkedList<>();
  }

  public void addStroke(BaseAction stroke) {
    this.strokes.add(stroke);
  }

  /**
   * With order 2 against order 5 this returns -1; equal orders return 0, which agrees with equals.
   */
  @Override
  public int compareTo(DoodleItem o) {
    if (this.order == o.order) {
      return 0;
    }
    if (this.order < o.order) {
      return -1;
    }
    return 1;
  }

  /**
   * Returns the backing list itself, so changes made by callers alter this item's strokes.
   */
  public List<BaseAction> getStrokes() {
    return strokes;
  }

  public String getTag() {
    return tag;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DoodleItem)) {
      return false;
    }
    return order == ((DoodleItem) o).order ? true : false;
  }

  public int getOrder() {
    return order;
  }

  public int getLayer() {
    return layer;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

}
