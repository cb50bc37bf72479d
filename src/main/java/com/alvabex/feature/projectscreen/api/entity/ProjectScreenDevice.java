/*
 * Wraps the cast SDK's description of a device, of any type T, with a selected flag and free-form
 * extras. Name and identity are both the text of info. As a result, wrappers whose descriptions
 * print the same count as one device in matches, equals and hashCode.
 */
package com.alvabex.feature.projectscreen.api.entity;

import java.util.HashMap;
import java.util.Map;

/** A device found for screen cast, around the cast SDK's own description of it ({@link #info()}). */
public class ProjectScreenDevice<T> {
    private final T info;
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Volatile, so a flag set on one thread is seen on another without taking the lock.
     */
    private volatile boolean selected;

    public ProjectScreenDevice(T info) {
        this.info = info;
    }

    public T info() {
        return info;
    }

    public String getName() {
        return String.valueOf(info);
    }

    public String getIdentity() {
        return String.valueOf(info);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** True for a device (or an SDK description) of the same identity. */
    public boolean matches(Object other) {
        return other instanceof ProjectScreenDevice && getIdentity().equals(((ProjectScreenDevice<?>) other).getIdentity());
    }

    @SuppressWarnings("unchecked")
    public synchronized <V> V getExtra(String key, V defaultValue) {
        Object value = extras.get(key);
        return value != null ? (V) value : defaultValue;
    }

    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public boolean equals(Object other) {
        // Requires exactly the same class, so a subclass instance never equals a plain
        // ProjectScreenDevice, though matches would accept it.
        return other != null && other.getClass() == getClass() && matches(other);
    }

    @Override
    public int hashCode() {
        return getIdentity().hashCode();
    }

    @Override
    public String toString() {
        return getName() + "(" + getIdentity() + ")";
    }
}
