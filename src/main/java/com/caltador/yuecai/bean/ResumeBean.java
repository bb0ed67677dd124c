package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * Résumé. Because url and content both default to "", the either-or rule has to be checked with
 * emptiness, not null.
 */
public class ResumeBean implements Serializable {

    public int id; //简历id
    public String url = ""; //简历路径
    public String content = "";//简历内容(简历路径和content二选必填)
    public String size = ""; //简历大小
    public String resume_name = ""; //简历名称（或者邮箱的标题）
    public long create_time; //简历创建时间
    public String filename = "";//文件名
    /**
     * Local storage location, kept apart from the remote url.
     */
    public String savePath = "";//保存地址
}
