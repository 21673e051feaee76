/*
 * Shows one of two fixed legal texts in a scrollable text view, picked by the int intent extra
 * "flag". onCreate inflates the layout, binds ButterKnife, then calls initView. initView looks up
 * the view, reads the flag, sets the toolbar title and fills the text from one of the two private
 * string builders. Nothing is loaded from storage or the network; both texts are compiled into the
 * class.
 */
package com.dalralor.hiphop_english.activity.login;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;

/**
 * Shows the user agreement (intent extra "flag" 0) or the privacy policy ("flag" 1).
 */
public class ProtocolShowActivity extends BaseActivity {

    /**
     * Assigned in initView by findViewById rather than by ButterKnife; it is null until initView
     * runs.
     */
    private TextView mContentTv;
    /**
     * Filled only when flag is 0. On a given launch at most one of this field and mPrivacyPolicy
     * is set, and the other stays null.
     */
    private String mUserProtocolStr;

    private String mPrivacyPolicy;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: super.onCreate first, then setContentView so the layout exists, then
        // bind and initView. If initView ran before setContentView, findViewById would return null
        // and setMovementMethod would throw a NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_show_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContentTv = (TextView) findViewById(R.id.content_tv);
        // Lets the TextView scroll its own long text by touch, since the agreement runs well past
        // one screen.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A missing extra defaults to 0, so a launch without "flag" shows the user agreement.
        int type = getIntent().getIntExtra("flag",0);
        // Any other value, for example 2, matches no case. The title and text then stay as the
        // layout defines them, and both string fields stay null.
        switch (type) {
            case 0:
                // Sets the title to the Chinese heading for the user agreement before setting the
                // body text.
                setToolbarTitle("用户协议");
                mUserProtocolStr = getUserProtocolStr();
                mContentTv.setText(mUserProtocolStr);
                break;
            // This is the last case, so the missing break causes no fall-through.
            case 1:
                // Sets the title to the Chinese heading for the privacy policy.
                setToolbarTitle("隐私政策");
                mPrivacyPolicy = getPrivacyPolicy();
                mContentTv.setText(mPrivacyPolicy);
        }

    }

    private String getUserProtocolStr() {
        // The StringBuffer gets a single append. The argument is one constant joined from literals
        // at compile time, so the result equals that literal, and the section headings and blank
        // lines come from the embedded newlines.
        StringBuffer sb = new StringBuffer();
        sb.append("《嘻哈英语用户协议》\n" +
                "一、嘻哈英语与用户共同确认：\n" +
                "1.1 用户在使用嘻哈英语服务前，已仔细阅读《嘻哈英语用户协议》（以下简称“本协议”）的全部内容，对于本协议中的加重字体、斜体、下划线、颜色标记等条款已重点阅读、理解。\n" +
                "1.2 用户同意本协议的全部条款并按照页面上的提示完成全部的报名程序。报名即视为同意本协议的所有内容，并自愿接受本协议的约束。\n" +
                "1.3 用户报名成功后，将获得嘻哈英语相应的使用权限。该用户账号与嘻哈英语关联的所有活动和事件由报名用户承担相应法律责任。\n" +
                "1.4 嘻哈英语用户协议、服务条款、活动规则及公告、声明等，均为本协议不可分割的组成部分（以下统称协议）。\n" +
                "嘻哈英语有权对协议进行不定期修订、更新。修改后的协议一经公布即有效替代原有协议，新协议公布时会以适当方式通知用户，用户可随时查询最新协议。用户在使用嘻哈英语提供的各项服务之前，应仔细阅读本协议及本协议不可分割的各项内容。用户在使用相关服务时,应关注并遵守其所适用的相关条款。用户如不同意本服务协议及/或对其的修改，可以主动取消或停止使用嘻哈英语提供的服务；用户一旦使用嘻哈英语服务，即视为用户已了解并完全同意本协议及其他服务条款中的各项内容，包括嘻哈英语对本协议及其他服务条款所做的任何修改协议及/或协议的修改将在用户与嘻哈英语之间产生法律效力。\n" +
                "\n" +
                "二、用户资格及注册\n" +
                "2.1 用户应为具有完全民事权利能力和民事行为能力的自然人、法人，或是能够独立承担民事责任的其他组织。用户若不具有前述规定的法律能力，须经法定代理人同意或由法定代理人代理，或是得到有权主体授权后进行注册、交易。\n" +
                "2.2 用户使用嘻哈英语提供的网络平台服务前，应自行准备如下设备并承担如下开支：\n" +
                "2.2.1 自行配备上网的所需设备，包括手机、个人电脑、调制解调器、移动设备或其他必备上网装置；\n" +
                "2.2.2 自行负担个人上网所支付的与此服务有关的电话费用、网络费用等；\n" +
                "2.2.3 自行下载并开设微信账号、QQ账号。\n" +
                "2.3 用户点击“登录”或具有相同字面含义的按钮，则视为用户同意本协议的所有条款，且具有浏览嘻哈英语平台相关信息、提交订单、发表评价等使用嘻哈英语提供的全部服务的权利能力和行为能力，同意承担由此带来的全部法律责任。\n" +
                "2.4 用户报名、使用嘻哈英语不得出于非法或破坏嘻哈英语交易秩序的目的，用户保证向嘻哈英语提交的全部信息均为本人真实、准确、有效和完整的信息，不存在盗用、借用、买入非本人手机号码、电子邮箱等进行注册、虚假交易和作弊交易的行为，用户若存在上述违规行为，嘻哈英语有权取消其获奖资格或其因参加活动所获产品或权益，并停止服务、封停帐号且以后也不再向其提供服务。如该违规行为给嘻哈英语造成损失的，嘻哈英语保留追究赔偿及诉至法律解决的权利。\n" +
                "\n" +
                "三、用户个人信息保护\n" +
                "3.3 嘻哈英语对收集的用户信息中涉及识别用户个人身份和用户个人隐私的信息进行保护，不会将用户的上述信息对外公开或提供给任何第三方，但以下情况除外：\n" +
                "3.3.1 为了商品配送或其他为用户利益需要而向交易以外第三方提供的，例如物流配送商、用户同意的商品或服务提供商等\n" +
                "3.3.2 用户同意公开其个人资料，享受为其提供的产品和服务；\n" +
                "3.3.3 根据法律法规的规定，或行政机关的要求，向行政机关、司法机关或其他法律规定的第三方披露；\n" +
                "\n" +
                "四、用户购买须知和嘻哈英语服务规则\n" +
                "4.1 购买须知\n" +
                "一旦购买课程，即视为你接受并认可标明的价格，愿意承担日后价格变动的风险。\n" +
                "具体价格以购买时标出的价格为准。\n" +
                "开课后七天内可以无理由全额退课；七天后退课不再全款退还。\n" +
                "一个账号同时只可购买一个课程，不可同时参加多期课程。\n" +
                "\n" +
                "4.2 嘻哈英语的服务\n" +
                "（按章节划分的）电子书以及配套资料，包括音频以及视频；\n" +
                "\n" +
                "4.3 嘻哈英语的内容\n" +
                "嘻哈英语所用书籍皆以示例出版社所出的实体书版本为准。部分书目对原著进行了改编缩减。\n" +
                "嘻哈英语所有书中涉及的讲解以及讲义等版权归示例网络公司所有，在未授权情况下，任何形式的转载，嘻哈英语都有权追究。侵权必究。\n" +
                "本课程提供的所有音频皆为嘻哈英语独家录制，不得擅自转载、用于其他用途等。在未授权情况下，任何形式的转载，嘻哈英语都有权追究。\n" +
                "\n" +
                "4.4 学习群用户守则\n" +
                "4.4.1 进群需要遵守群规：学习群用于讨论英语学习问题，不提倡闲聊与英语学习无关的问题；除老师出于教学目的外，其余任何人不可以在群里发送任何链接。若违反以上群规，老师有权将其移出学习群。严重者，嘻哈英语有权对其终止服务。\n" +
                "4.4.2 学习群以及与老师的沟通中不应该包括以下行为：\n" +
                "1）反对宪法所确定的基本原则的；\n" +
                "2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n" +
                "3）损害国家荣誉和利益的；\n" +
                "4）煽动民族仇恨、民族歧视、破坏民族团结的；\n" +
                "5）破坏国家宗教政策，宣扬邪教和封建迷信的；\n" +
                "6）散布谣言，扰乱社会秩序，破坏社会稳定的；\n" +
                "7）散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n" +
                "8）侮辱或者诽谤他人，侵害他人合法权利的；\n" +
                "9）含有虚假、有害、胁迫、侵害他人隐私、骚扰、侵害、中伤、粗俗、猥亵、或其它道德上令人反感的内容；\n" +
                "10）含有中国法律、法规、规章、条例以及任何具有法律效力之规范所限制或禁止的其它内容的；\n" +
                "若出现以上行为，嘻哈英语有权立即终止您的课程服务，并有权不退还您的课程费用。\n" +
                "\n" +
                "4.5 活动\n" +
                "在服务周期内举办的所有活动均是自愿选择参加。参加活动即代表您认可并接受该活动的要求。若未按活动规则参加活动，嘻哈英语有权不给予活动中承诺的奖励。嘻哈英语在正常服务内容和服务承诺之外组织的活动视为用户福利，如嘻哈英语因故变更或取消上述活动，用户无权要求强行组织上述活动或主张任何赔偿。\n" +
                "\n" +
                "4.6 用户权利限制\n" +
                "嘻哈英语的服务内容仅可私人用作学习和交流，不得用于商业、盈利等用途。\n" +
                "用户不得在未经许可的情况下，以免费或收费的方式，复制、编辑、修改、转载、出版、汇编、发表嘻哈英语收费内容的任何信息内容。\n" +
                "如果用户将付费的课程内容以任何方式部分或全部展示而侵害了其他消费者以及本公司的权利时，本公司有权立即停止您的服务内容；并根据实际损失向您请求赔偿；本公司有权保留追究内容泄露者的法律责任的权利。\n" +
                "用户不应将账号转让、出售或出借予他人使用，若用户授权他人使用账户享受课程内容，应对被授权人在该帐户下发生所有行为负全部责任。\n" +
                "\n" +
                "4.7 稳定运行与责任豁免\n" +
                "嘻哈英语会尽量保证运行正常。您应该理解并同意，因法律、政策、技术、经济、管理的原因，本公司不会因为以下情况对您承担责任：\n" +
                "4.7.1 不论在任何情况下，嘻哈英语对由于互联网正常的设备维护，互联网络连接故障，电脑、通讯或其他系统的故障，电力故障，罢工，暴乱，骚乱，灾难性天气（如火灾、洪水、风暴等），爆炸，战争，政府行为，司法行政机关的命令或第三方的不作为而造成的不能履行或延迟履行服务不承担责任。\n" +
                "4.7.2 如因上述不可抗力或其他嘻哈英语无法控制的原因使嘻哈英语平台的销售系统崩溃或无法正常使用导致网上交易无法完成或丢失有关的信息、记录等，嘻哈英语不承担责任。但嘻哈英语会在最大限度内尽可能合理地协助处理善后事宜，并努力使客户免受经济损失及其他损失。\n" +
                "4.7.3 基于互联网的特殊性，嘻哈英语平台显示的信息可能有一定的滞后性或差错，对此情形用户应知晓并理解；用户须自行辨别真伪，谨慎预防风险。\n");
        // Builds a new String on each call. initView calls this once per launch, and the result is
        // both stored and shown.
        return sb.toString();
    }

    /**
     * Returns the privacy policy as one fixed string, in the same form as the user agreement.
     */
    private String getPrivacyPolicy() {
        // Follows the same one-append pattern as getUserProtocolStr. The text has four numbered
        // sections separated by double newlines, and it contains no values from the user or the
        // server.
        StringBuffer sb = new StringBuffer();
        sb.append("《嘻哈英语隐私政策》\n" +
                "一、我们收集的信息\n" +
                "1.1 注册与登录时您提供的手机号码、姓名、性别、生日和头像。\n" +
                "1.2 使用服务时产生的学习记录、作业、录音、配音作品和积分记录。\n" +
                "1.3 为保障服务运行所需的设备信息、操作日志及浏览记录。\n\n" +
                "二、信息的使用\n" +
                "2.1 用于提供课程、作业、班级、积分商城等服务，以及向您的老师展示您的学习情况。\n" +
                "2.2 用于保障账号安全、改进服务质量。\n\n" +
                "三、信息的存储与共享\n" +
                "3.1 您的信息存储于中华人民共和国境内的服务器。\n" +
                "3.2 除法律法规规定或经您同意外，我们不会向第三方提供您的个人信息。\n\n" +
                "四、您的权利\n" +
                "4.1 您可以在“个人信息”中查看、更正您的资料，或通过设置退出登录。\n" +
                "4.2 如对本政策有任何疑问，可通过“意见反馈”与我们联系。\n");
        // Returns the built text to initView, which keeps it in mPrivacyPolicy and puts it in the
        // text view.
        return sb.toString();
    }
}
