/*
 * Wraps one PosterB read from the poster_big key; the field name equals the key, so no annotation
 * is needed.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PosterB;

public class HomePosterP extends BaseProtocol {

    private PosterB poster_big;

    public PosterB getPoster_big() {
        return poster_big;
    }

    public void setPoster_big(PosterB poster_big) {
        this.poster_big = poster_big;
    }
}
