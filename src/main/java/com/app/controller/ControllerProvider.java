/*
 * Static entry points that return the app controller and image loader from their impl classes;
 * getImageLoaderFor asks for a loader set up with a fallback resource.
 */
package com.app.controller;

import com.app.controller.impl.AppControllerImpl;
import com.app.controller.impl.ImageLoaderImpl;

public class ControllerProvider {
    public static AppController getAppController() {
        return AppControllerImpl.getInstance();
    }

    public static ImageLoader getImageLoader() {
        return ImageLoaderImpl.getInstance();
    }

    public static ImageLoader getImageLoaderFor(int fallbackRes) {
        return ImageLoaderImpl.getInstanceWithPlaceholder(fallbackRes);
    }
}
