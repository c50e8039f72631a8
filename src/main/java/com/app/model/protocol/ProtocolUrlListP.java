/*
 * Holds the protocol_urls list of ProtocolUrlB, each with name, alias and url in the sample; the
 * list is null when the key is missing.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

/**
 * 协议
 */
public class ProtocolUrlListP extends BaseProtocol {

    /**
     * protocol_urls : [{"name":"xxx","alias":"xxx","url":"xxx.xxx.xxx/xxx.pdf"}]
     */

    private List<ProtocolUrlB> protocol_urls;

    public List<ProtocolUrlB> getProtocol_urls() {
        return protocol_urls;
    }

    public void setProtocol_urls(List<ProtocolUrlB> protocol_urls) {
        this.protocol_urls = protocol_urls;
    }

}
