/*
 * Holds the fixed web addresses the library calls, as public static final strings. All but two are
 * built by appending a page name to the shared Domain prefix, while SoftUpdatePage and
 * AddFeedbackPage are complete addresses on other hosts. No constant carries a query string, so
 * any parameters must be added by the code that uses them. The class has no instance fields or
 * methods and serves only as a namespace for these constants.
 */
package com.solrano.sjgslib.pagebean;

//地址
public class PageUrl {
    /**
     * The prefix ends in a slash and every page name appended to it starts without one, so Domain
     * + "rlylist.aspx" yields the address with exactly one slash before the page. Changing this
     * value moves every endpoint except the two absolute ones. Because each concatenation uses
     * only constants, Java treats the results as compile-time constants and inlines them into
     * calling classes, so those classes must be recompiled to see a new prefix.
     */
    private static final String Domain = "http://forum-api.example/";

    /**
     * A full address on its own host, so it does not follow Domain.
     */
    public static final String SoftUpdatePage = "http://update.example/update.aspx";
    public static final String TopicListBySoftPage = Domain + "bbs_listbysoft.aspx";// 根据软件分类获得列表
    public static final String TopicListByTypePage = Domain + "bbs_listbytype.aspx";// 根据分类获得列表
    public static final String TopicListByUserPage = Domain + "bbs_listmy.aspx";// 用户帖子列表
    public static final String TopicListByScorePage = Domain + "bbs_listbyscore.aspx";// 通过各种分数获得列表
    public static final String TopicListByBiblePage = Domain + "bbs_listbybible.aspx";// 通过攻略推专题的帖子列表
    public static final String TopicListByZtPage = Domain + "bbs_listbyzt.aspx";// 根据专题获得列表
    public static final String TopicListBySreachPage = Domain + "bbs_listbysreach.aspx";// 搜索话题
    public static final String TopicListMyScorePage = Domain+"bbs_listmyscore.aspx";// 获取某帖子楼层的ASW分数排行榜
    public static final String TopicDetailPage = Domain + "bbs_detail.aspx";// 话题详情
    public static final String TopicVotePage = Domain+"topicvote.aspx";// 话题投票
    public static final String TopicAddFavPage = Domain + "addfav.aspx";// 添加收藏
    public static final String TopicDelFavPage = Domain + "delfav.aspx";// 删除收藏

    /**
     * Shares its naming scheme with the next constant but points at a different page, so swapping
     * the two changes which reply list the server returns.
     */
    public static final String TopicRlyListNewPage = Domain + "rlylistnew.aspx";// 有新消息时获取跟帖列表
    public static final String TopicRlyListPage = Domain + "rlylist.aspx";// 跟帖列表
    public static final String TopicRlyFloorPage = Domain + "rlyfloor.aspx";// 获得某楼层的所有跟帖
    
    public static final String TopicRewardPage = Domain+"writereward.aspx";// 执行打赏
    public static final String TopicPrizeLogPage = Domain+"topicactivitylog.aspx";// 获取帖子获得的奖励列表
    public static final String TopicGetContentPage = Domain+"geteditcontent.aspx";// 获取编辑内容
    public static final String TopicEditTitlePage = Domain+"edittitle.aspx";// 编辑主题
    public static final String TopicEditPricePage = Domain+"editprice.aspx";// 编辑软件价格
    public static final String TopicEditContentPage = Domain+"editcontent.aspx";// 编辑内容
    public static final String DeleteTopicPage = Domain+"deltopic.aspx";// 删除帖子
    public static final String InformTopicPage = Domain+"informApp.aspx";// 举报帖子

    public static final String SearchClubPage = Domain + "searchclub.aspx";// 搜索专区
    public static final String TopicResourcesTypePage = Domain+"topicresourcestypeall.aspx";// 全部资源类型
    public static final String ResourceZtPage = Domain+"resourcezt.aspx";// 资源专题
    public static final String ResourceGoodPage = Domain+"resourcegood.aspx";// 资源攻略
    public static final String ResourceGoodByZtPage = Domain+"resourcegoodbyzt.aspx";//攻略获取相关资源-按专题
    public static final String ResourcesTopicListPage = Domain+"resourcetopiclist.aspx";// 获取帖子
    public static final String ResourceGoodSearchPage = Domain+"resourcesearch.aspx";// 资源攻略搜索
    public static final String ResourceGoodByUserPage = Domain+"resourcegoodbyuser.aspx";// 资源-按条件获取-包含攻略
    public static final String ResourceGoodUserPage = Domain+"resourcegooduser.aspx";// 资源攻略+游戏条件
    public static final String WriteTopicPage = Domain+"writetextapp.aspx";// 发布帖子
    public static final String TopForumPage = Domain+"topforum.aspx";//版块话题推荐
    public static final String ResourcepagePage = Domain+"resourcepage.aspx";//问卷调查排行
    public static final String HotPhonePPPage = Domain+"hotphonepp.aspx";//热门手机品牌
    public static final String TopAswscorePage = Domain+"topaswscore.aspx";//版块推荐至邦
    
    //专区相关的
    public static final String SclubAreaListPage = Domain + "sclubarea.aspx";// 专区地区
    public static final String SclubCateListPage = Domain + "choosecate.aspx";// 专区分类
    public static final String SclubListbymodelPage = Domain + "sclub_listbymodel.aspx";// 专区分类列表
    public static final String SclubListnearPage = Domain + "sclub_searchnear.aspx";// 附近专区列表
    public static final String SclubLocationPage = Domain + "sclublocationlog.aspx";// 专区签到/签退

    public static final String SclubListMyPage = Domain + "sclub_listmy.aspx";// 我的专区

    public static final String WriteSclubTopicPage = Domain+"writesclubapp.aspx";// 专区发布帖子
    
    /**
     * Built from Domain like its neighbours; the name is used exactly as written.
     */
    public static final String ForumByUaPage = Domain+"forumbyua.aspx";
    
    /**
     * Unlike most constants here, this name has no Page suffix, and callers must use it in exactly
     * this form.
     */
    public static final String PhoneTypeByUA = Domain+"phonetypebyua.aspx";// 机型列表
    public static final String PhoeTypeListAllPage = Domain+"phonetypelistall.aspx";// 所有机型列表

    public static final String RlynoticePage=  Domain +"rlynotice.aspx";//板块公告
    public static final String ZtListPage=  Domain +"ztlist.aspx";//板块合集
    public static final String NoticecenterPage=  Domain + "noticecenter.aspx";//公共公告版
    /**
     * Like SoftUpdatePage, a complete address on a separate host and path, so it stays fixed when
     * Domain is changed.
     */
    public static final String AddFeedbackPage = "http://feedback.example/clogin/lxnote.aspx";//添加反馈

    public static final String SearchForumPage=  Domain +"searchforum.aspx";//板块搜索
    public static final String SearchPhoneTypePage=  Domain +"searchphoetype.aspx";//机型搜索

    public static final String MyInfoPage = Domain + "myinfo.aspx";//我的等级
    public static final String TopicListByModelPage = Domain+"bbs_listbymodel.aspx";//根据机型获取榜单
    
    
    /**
     * Uses the same Domain prefix as the reply constant below.
     */
    public static final String RlyGiveScorePage = Domain + "rlygivescoreapp.aspx";// 发表评分

    /**
     * The final endpoint; like the others it is a plain page address with no parameters attached.
     */
    public static final String WriteRlyPage = Domain + "writerlyapp.aspx";// 发表跟帖
}
