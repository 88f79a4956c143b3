/*
 * In-memory string-to-int store reached through the static instance; values live only as long as
 * the process does.
 */
package com.zenlanor.cma.clauncher;

import java.util.HashMap;

/**
 * 简单的Key-Value存储，用于内存中数据的临时存储; 
 * 
 */
public final class IntStore {
    public static IntStore instance = new IntStore();
    private HashMap<String, Integer> map = new HashMap<String, Integer>(16);
    
    public final void putInt(final String key, final int value) {
        map.put(key, Integer.valueOf(value));
    }
    
    public final int getInt(final String key) {
        Integer value = map.get(key);
        // A missing key reads as 0, so a stored 0 and an absent key look the same.
        return null == value ? 0 : value.intValue();
    }
}
