package com.amap.trackdemo;

import com.teldanex.main.R;

/**
 * 轨迹示例代码使用的资源 id。
 */
public final class ResourceIds {
    public static final class LayoutIds {
        public static final int feature = R.layout.feature;
    }

    public static final class ViewIds {
        public static final int title = R.id.title;
        public static final int description = R.id.description;
    }
}
