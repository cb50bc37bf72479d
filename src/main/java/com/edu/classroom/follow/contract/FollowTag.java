package com.edu.classroom.follow.contract;

/**
 * 跟随互动
 */
public interface FollowTag {

}
