/*
 * BaseProtocol subclass that adds three public paging counters, each zero until assigned.
 */
package com.app.model.protocol;

public class YwBaseProtocol extends BaseProtocol {

    public int total_page = 0;
    public int current_page = 0;
    public int total_entries = 0;

}
