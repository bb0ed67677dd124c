package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Withdrawal record. A fresh instance reads state 0, which means 未审核.
 */
public class WithdrawDetailActivityBean implements Serializable {

    public long create_time;//申请时间
    public String username = "";//微信昵称
    /**
     * The amount is held as text, so arithmetic on it needs parsing.
     */
    public String money = "";//提现金额
    public int state;//审核状态 1通过 0未审核 -1未通过
    public String failure_cause = "";
    public int id;

}
