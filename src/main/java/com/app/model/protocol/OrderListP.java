/*
 * Holds the orders list of OrderListB; in the sample each order has an id, product fields, a type,
 * a count, a price and an order_sn. It extends BaseListProtocol, and the list is null when the key
 * is missing.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.OrderListB;

import java.util.List;

/**
 * 购买列表
 */
public class OrderListP extends BaseListProtocol {

    /**
     * orders : [{"id":999,"default_img":"xxx.xxx.xxx/xxx.jpg","product_id":999,"product_name":"商品名称","order_type":"商品类型（MicroScript，…）","num":999,"price":100,"created_at_text":"xxx","product_stage":999,"order_sn":"asgnbskl51315"}]
     */

    private List<OrderListB> orders;

    public List<OrderListB> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderListB> orders) {
        this.orders = orders;
    }


}
