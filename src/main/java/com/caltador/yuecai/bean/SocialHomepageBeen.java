/*
 * Serializable record of a url with create, update and delete times, every field kept as a string.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class SocialHomepageBeen implements Serializable {
    public String create_time;
    public String url;
    public String delete_time;
    public String id;
    public String u_id;
    public String update_time;
}
