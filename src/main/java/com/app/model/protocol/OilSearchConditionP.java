/*
 * Holds two lists of OilSearchConditionB, one per JSON key, gas_table and sort, both bound by
 * matching field names. Each list is null when its key is missing.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.OilSearchConditionB;

import java.util.List;

public class OilSearchConditionP extends BaseProtocol {

    /**
     * gas_table : [{"id":1,"name":"95"}]
     * sort : xxx
     */

    private List<OilSearchConditionB> gas_table;
    /**
     * sort uses the same item type as gas_table, so its entries have the same shape, such as the
     * id and name in the sample.
     */
    private List<OilSearchConditionB> sort;

    public List<OilSearchConditionB> getGas_table() {
        return gas_table;
    }

    public void setGas_table(List<OilSearchConditionB> gas_table) {
        this.gas_table = gas_table;
    }

    public List<OilSearchConditionB> getSort() {
        return sort;
    }

    public void setSort(List<OilSearchConditionB> sort) {
        this.sort = sort;
    }

}
