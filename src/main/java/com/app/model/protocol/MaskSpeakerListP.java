/*
 * Holds the MaskSpeakerB entries sent under the mask_speeches key; it extends BaseListProtocol,
 * and the list is null when the key is absent.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MaskSpeakerB;

import java.util.List;

/**
 * 文稿广播列表
 *
 */
public class MaskSpeakerListP extends BaseListProtocol {

    private List<MaskSpeakerB> mask_speeches;

    public List<MaskSpeakerB> getMask_speeches() {
        return mask_speeches;
    }

    public void setMask_speeches(List<MaskSpeakerB> mask_speeches) {
        this.mask_speeches = mask_speeches;
    }
}
