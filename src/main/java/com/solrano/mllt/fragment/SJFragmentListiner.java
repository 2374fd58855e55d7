/*
 * Callbacks through which fragments report results, send or save articles, and pass on resolved
 * forum info.
 */
package com.solrano.mllt.fragment;

import com.solrano.mllt.bean.UaForumInfo;
import com.solrano.sendtopic.bean.Article;


public interface SJFragmentListiner {

    void done(Object what);

    void doSend(Article article);
    
    void doSave(Article article);
    
    void setPhoneParams(UaForumInfo foruminfo);
}
