/*
 * Serializable record of one payment for invoicing: selection flag, type code, price and payment
 * time.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class InvoiceActivityBean implements Serializable {

   public boolean ischeck = false;//选中boolean值
   public int id;
   public int u_id;
   public int type;//开票类型 0职位报名费1职位置顶费2职位升级费3招聘会门票费6会员充值5余额充值
   public double price;
   public long payment_time;//发布的时间
}
