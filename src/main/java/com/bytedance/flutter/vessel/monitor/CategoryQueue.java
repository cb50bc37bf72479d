/*
 * Keeps a bounded, insertion-ordered history of route categories and looks up the most recent one
 * recorded for a route name, remembering the last hit for repeated lookups.
 */
package com.bytedance.flutter.vessel.monitor;

import android.text.TextUtils;

import java.util.LinkedList;

import org.json.JSONObject;

public class CategoryQueue {

    LinkedList<RouteCategory> queue = new LinkedList<>();

    private int limit;

    public CategoryQueue(int limit){
        this.limit = limit;
    }

    /**
     * Drops the oldest entry once the size reaches limit, so with limit 3 a fourth add evicts the
     * first. offer on a LinkedList always succeeds, so this returns true.
     */
    public boolean addParams(RouteCategory routeCategory){
        if(queue.size() >= limit){
            queue.poll();
        }
        return queue.offer(routeCategory);
    }

    protected RouteCategory mCacheCategory;

    public JSONObject getCategory(String routeName){
        if(TextUtils.isEmpty(routeName)){
            return null;
        }
        if(mCacheCategory != null && mCacheCategory.routeName.equals(routeName)){
            return mCacheCategory.category;
        }
        // Scans from newest to oldest, so a route added twice resolves to its latest category.
        for (int i = queue.size() - 1; i >= 0; i--) {
            RouteCategory routeCategory = queue.get(i);
            if(routeCategory.routeName.equals(routeName)){
                mCacheCategory = routeCategory;
                return routeCategory.category;
            }
        }
        return null;
    }

    public static class RouteCategory{
        String routeName;
        JSONObject category;
        public RouteCategory(String routeName, JSONObject category) {
            this.routeName = routeName;
            this.category = category;
        }
    }

}
