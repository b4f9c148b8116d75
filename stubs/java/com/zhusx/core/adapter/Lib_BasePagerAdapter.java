/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): the pager
 * adapter of the older library, built from the list alone.
 */
package com.zhusx.core.adapter;

import java.util.List;

public abstract class Lib_BasePagerAdapter<T> extends com.zsx.adapter.Lib_BasePagerAdapter<T> {

    public Lib_BasePagerAdapter(List<T> list) {
        super(null, list);
    }
}
