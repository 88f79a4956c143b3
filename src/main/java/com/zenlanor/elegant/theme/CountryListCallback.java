/*
 * Carries List<CountryModel> as a concrete type argument, so Gson can read the full generic type
 * from this subclass even though erasure drops it elsewhere.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.CountryModel;

import java.util.List;

/**
 * 
 * 携带国家列表泛型参数的子类
 * 
 */
final class CountryListCallback extends com.google.gson.reflect.TypeToken<List<CountryModel>> {

    /** 主题列表分页Activity实现类 */
    final ThemeActivity activity;

    /**
     * 构造器
     * 
     * @param activity
     *            主题分页
     */
    CountryListCallback(final ThemeActivity activity) {
        super();
        this.activity = activity;
    }
}
