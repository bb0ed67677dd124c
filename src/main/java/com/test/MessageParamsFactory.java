package com.test;

import java.util.HashMap;

/**
 * IM消息参数构造工厂类
 *
 * 提供各种类型IM消息的参数构造方法。
 * 统一管理消息参数的创建逻辑，确保参数格式的一致性。
 *
 * 支持的消息类型：
 * - 聊天消息
 * - 简历消息
 * - 面试回复
 * - 邀请回复
 * - 基础消息
 */
public class MessageParamsFactory {

    /**
     * 构建聊天消息参数
     *
     * @param type        消息类型
     * @param receiverId  招聘者ID
     * @param senderId    求职者ID
     * @param accountType 发送类型
     * @param content     消息内容
     * @return 消息参数Map
     */
    public HashMap buildChatMessageParams(String type, String receiverId, String senderId,
                                          String accountType, String content) {
        // Keys are the wire field names. receiverId always goes to recruiter_id and senderId to
        // job_seeker_id, whichever side is sending; send_type carries the account type. Null
        // arguments are stored as null values, since HashMap allows them.
        HashMap params = new HashMap<>();
        params.put("type", type);
        params.put("recruiter_id", receiverId);
        params.put("job_seeker_id", senderId);
        params.put("send_type", accountType);
        params.put("content", content);
        return params;
    }

    /**
     * 构建简历消息参数
     *
     * @param type        消息类型
     * @param receiverId  招聘者ID
     * @param senderId    求职者ID
     * @param accountType 发送类型
     * @param resumeId    简历ID
     * @return 消息参数Map
     */
    public HashMap buildResumeMessageParams(String type, String receiverId, String senderId,
                                            String accountType, String resumeId) {
        // Same base keys as a chat message, with resume_id in place of content.
        HashMap params = new HashMap<>();
        params.put("type", type);
        params.put("recruiter_id", receiverId);
        params.put("job_seeker_id", senderId);
        params.put("send_type", accountType);
        params.put("resume_id", resumeId);
        return params;
    }

    /**
     * 构建面试回复参数
     *
     * @param type         消息类型
     * @param receiverId   招聘者ID
     * @param senderId     求职者ID
     * @param isAgree      是否同意面试
     * @param pid          pid参数
     * @param businessUrl  业务链接
     * @param accountType  发送类型
     * @return 消息参数Map
     */
    public HashMap buildInterviewReplyParams(String type, String receiverId, String senderId,
                                             String isAgree, String pid, String businessUrl,
                                             String accountType) {
        // Adds is_agree and pid, and stores businessUrl under the key "url". The put order does
        // not matter because HashMap keeps no order.
        HashMap params = new HashMap<>();
        params.put("type", type);
        params.put("recruiter_id", receiverId);
        params.put("job_seeker_id", senderId);
        params.put("is_agree", isAgree);
        params.put("pid", pid);
        params.put("url", businessUrl);
        params.put("send_type", accountType);
        return params;
    }

    /**
     * 构建邀请回复参数
     *
     * @param type        消息类型
     * @param receiverId  招聘者ID
     * @param senderId    求职者ID
     * @param accountType 发送类型
     * @param isAgree     是否同意邀请
     * @param pid         pid参数
     * @return 消息参数Map
     */
    public HashMap buildInviteReplyParams(String type, String receiverId, String senderId,
                                          String accountType, String isAgree, String pid) {
        // Base keys plus is_agree and pid, with no url, unlike the interview reply.
        HashMap params = new HashMap<>();
        params.put("type", type);
        params.put("recruiter_id", receiverId);
        params.put("job_seeker_id", senderId);
        params.put("send_type", accountType);
        params.put("is_agree", isAgree);
        params.put("pid", pid);
        return params;
    }

    /**
     * 构建基础消息参数
     *
     * @param type        消息类型
     * @param receiverId  招聘者ID
     * @param senderId    求职者ID
     * @param accountType 发送类型
     * @return 消息参数Map
     */
    public HashMap buildBaseParams(String type, String receiverId, String senderId,
                                   String accountType) {
        // These are the four keys every message type shares. The other builders repeat them rather
        // than calling this method.
        HashMap params = new HashMap<>();
        params.put("type", type);
        params.put("recruiter_id", receiverId);
        params.put("job_seeker_id", senderId);
        params.put("send_type", accountType);
        return params;
    }

    /**
     * 构建简历回复参数
     *
     * @param type        消息类型
     * @param receiverId  招聘者ID
     * @param senderId    求职者ID
     * @param accountType 发送类型
     * @param resumeId    简历ID
     * @param isAgree     是否同意
     * @param pid         pid参数
     * @return 消息参数Map
     */
    public HashMap buildResumeReplyParams(String type, String receiverId, String senderId,
                                          String accountType, String resumeId,
                                          String isAgree, String pid) {
        // Base keys plus resume_id, is_agree and pid.
        HashMap params = new HashMap<>();
        params.put("type", type);
        params.put("recruiter_id", receiverId);
        params.put("job_seeker_id", senderId);
        params.put("send_type", accountType);
        params.put("resume_id", resumeId);
        params.put("is_agree", isAgree);
        params.put("pid", pid);
        return params;
    }
}
