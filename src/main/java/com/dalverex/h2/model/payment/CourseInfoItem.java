package com.dalverex.h2.model.payment;

import java.util.List;

/**
 * One section of a course's service info: its title and the lines under it.
 */
public class CourseInfoItem {
  private final String title;
  private final List<String> contents;

  public CourseInfoItem(String title, List<String> contents) {
    this.title = title;
    this.contents = contents;
  }

  public String getTitle() {
    return title;
  }

  public List<String> getContents() {
    return contents;
  }
}
