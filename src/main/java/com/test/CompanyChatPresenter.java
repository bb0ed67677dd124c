/*
 * Fetches chat details page by page; each loadChatDetails call advances the page counter and
 * passes page, page size and both party ids to the inherited request method.
 */
package com.test;

import com.caltador.yuecai.ui.activity.CompanyChatActivity;

import java.util.HashMap;

public class CompanyChatPresenter extends BasePresenter<CompanyChatActivity> {
    private int pageSize=10;
    private int page=0;

    public CompanyChatPresenter(CompanyChatActivity activity) {
        super(activity);
    }

    public void loadChatDetails(int job_seeker_id,String recruiter_id){
        CompanyChatPresenter2 model= (CompanyChatPresenter2) activityRef.get().model;
        // The activity's model is cast to CompanyChatPresenter2 and has loadLocked set before the
        // request goes out.
        model.loadLocked=true;
        // Pre-incremented from 0, so the first call asks for page 1.
        page++;
        HashMap<String,String> params=new HashMap<>();
        params.put("page",""+page);
        params.put("pagenum",pageSize+"");
        params.put("job_seeker_id",String.valueOf(job_seeker_id));
        params.put("recruiter_id",recruiter_id);
        request(params,"api/v1/chat/chatdetails");
    }
}
