/*
 * Shows a read-only screen holding a fixed Chinese-language registration and service agreement. On
 * creation the activity inflates its layout, binds the title bar and notice text view through
 * ButterKnife, colors the status bar, and fills in the title bar. It then puts the whole agreement
 * into the text view. The two bound views are its only state, and nothing is read from the intent
 * or the saved state.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

/**
 * The screen has no input and no result; it only displays text under a title bar.
 */
public class CertificationNoticeActivity extends AppCompatActivity {

    /**
     * ButterKnife injects both fields in bind(). They stay null until then, so any use before
     * onCreate binds them would throw.
     */
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * This dereferences the bound titleBar, so it is only valid after ButterKnife.bind has run.
     */
    private void initTitleBar() {
        // The title comes from a string resource and its text color from a color resource id. Both
        // are passed to TitleBar, which applies them.
        titleBar.setTitleText(getString(R.string.certification_notice), R.color.logintextcolor);
        // The left slot gets an icon button built from the back_to drawable. Any click handling is
        // up to GenViewHelper's button.
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_notice);
        // Binding must follow setContentView because the view ids are looked up in the inflated
        // layout. If the order were swapped, the fields would stay null and initTitleBar would
        // crash.
        ButterKnife.bind(this);

        // Coloring the status bar needs API 21 or later. On older devices the guard skips the call
        // and the system default stays. Alpha 0 asks StatusBarUtil for the plain personal_color
        // with no darkening overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }

        // Unlike the color call above, this runs on every API level. It is called after the color
        // is set.
        ValidUtils.setStatusBarLightMode(this, true);

        // This runs after binding, for the null-field reason given above.
        initTitleBar();

        // The agreement is a literal in code rather than a string resource. It therefore does not
        // change with the device locale. Its line breaks are embedded as \n, so the TextView shows
        // the thirteen numbered sections on separate lines as written.
        tvNotice.setText("欢迎您注册成为示例平台用户！\n" +
                "请仔细阅读下面的协议，只有接受协议才能继续进行注册：\n" +
                "1． 服务条款的确认和接纳：\n" +
                "示例平台用户服务的所有权和运营权归示例平台拥有。示例平台所提供的服务将按照有关\n" +
                "章程、服务条款和操作规则严格执行。用户通过认证程序点击“我同意”\t 按钮，即表示用户与\n" +
                "示例平台达成协议并接受所有的服务条款。\n" +
                "2． 示例平台服务简介：\n" +
                "示例平台通过互联网为用户提供学习、交流、文章浏览、图片浏览、软件下载、网上留言\n" +
                "和 BBS 论坛等服务。用户同意：\n" +
                "1)提供及时、详尽及准确的个人资料。\n" +
                "2)不断更新注册资料，符合及时、详尽、准确的要求。所有原始键入的资料将引用为注册\n" +
                "资料。\n" +
                "3)用户同意遵守《中华人民共和国保守国家秘密法》、《中华人民共和国计算机信息系统安\n" +
                "全保护条例》、《计算机软件保护条例》等有关计算机及互联网规定的法律和法规、实施办法。\n" +
                "在任何情况下，示例平台合理地认为用户的行为可能违反上述法律、法规，示例平台可以在任\n" +
                "何时候，不经事先通知终止向该用户提供服务。用户应了解国际互联网的无国界性，应特别注\n" +
                "意遵守当地所有有关的法律和法规。\n" +
                "3． 服务条款的修改：\n" +
                "示例平台会不定时地修改服务条款，服务条款一旦发生变动，将会在相关页面上提示修改\n" +
                "内容。如果您同意改动，则再一次点击“我同意”按钮。 如果您不接受，则及时取消您的用户\n" +
                "使用服务资格。\n" +
                "4． 服务修订：\n" +
                "示例平台保留随时修改或中断服务而不需知照用户的权利。示例平台行使修改或中断服务\n" +
                "的权利，不需对用户或第三方负责。\n" +
                "5． 用户隐私制度：\n" +
                "尊重用户个人隐私是示例平台的基本政策。示例平台不会公开、编辑或透露用户的注册信\n" +
                "息，除非有法律许可要求，或示例平台在诚信的基础上认为透露这些信息在以下三种情况是必\n" +
                "要的：\n" +
                "1)遵守有关法律规定，遵从合法服务程序。\n" +
                "2)保持维护示例平台的商标所有权。\n" +
                "3)在紧急情况下竭力维护用户个人和社会大众的隐私安全。\n" +
                "4)符合其他相关的要求。\n" +
                "6．用户的帐号，密码和安全性：\n" +
                "一旦注册成功成为示例平台用户，您将得到一个密码和帐号。如果您不保管好自己的帐号\n" +
                "和密码安全，将对因此产生的后果负全部责任。另外，每个用户都要对其帐户中的所有活动和\n" +
                "事件负全责。您可随时根据指示改变您的密码，也可以结束旧的帐户重开一个新帐户。用户同\n" +
                "意若发现任何非法使用用户帐号或安全漏洞的情况，立即通知示例平台。\n" +
                "7． 免责条款：\n" +
                "用户明确同意网站、APP 服务的使用由用户个人承担风险。\n" +
                "示例平台不作任何类型的担保，不担保服务一定能满足用户的要求，也不担保服务不会受\n" +
                "中断，对服务的及时性，安全性，出错发生都不作担保。用户理解并接受：任何通过示例平台\n" +
                "服务取得的信息资料的可靠性取决于用户自己，用户自己承担所有风险和责任。\n" +
                "8．有限责任：\n" +
                "示例平台对任何直接、间接、偶然、特殊及继起的损害不负责任。\n" +
                "9． 不提供零售和商业性服务 ：\n" +
                "用户使用网站服务的权利是个人的。用户只能是一个单独的个体而不能是一个公司或实体\n" +
                "商业性组织。用户承诺不经示例平台同意，不能利用网站服务进行销售或其他商业用途。\n" +
                "10．用户责任 ：\n" +
                "用户单独承担传输内容的责任。用户必须遵循：\n" +
                "1)从中国境内向外传输技术性资料时必须符合中国有关法规。\n" +
                "2)使用网站服务不作非法用途。\n" +
                "3)不干扰或混乱网络服务。\n" +
                "4)不在论坛 BBS 或留言簿发表任何与政治相关的信息。\n" +
                "5)遵守所有使用网站服务的网络协议、规定、程序和惯例。\n" +
                "6)不得利用本站危害国家安全、泄露国家秘密，不得侵犯国家社会集体的和公民的合\n" +
                "法权益。\n" +
                "7)不得利用本站制作、复制和传播下列信息：\n" +
                "1、煽动抗拒、破坏宪法和法律、行政法规实施的；\n" +
                "2、煽动颠覆国家政权，推翻社会主义制度的；\n" +
                "3、煽动分裂国家、破坏国家统一的；\n" +
                "4、煽动民族仇恨、民族歧视，破坏民族团结的；\n" +
                "5、捏造或者歪曲事实，散布谣言，扰乱社会秩序的；\n" +
                "6、宣扬封建迷信、淫秽、色情、赌博、暴力、凶杀、恐怖、教唆犯罪的；\n" +
                "7、公然侮辱他人或者捏造事实诽谤他人的，或者进行其他恶意攻击的；\n" +
                "8、损害国家机关信誉的；\n" +
                "9、其他违反宪法和法律行政法规的；\n" +
                "10、进行商业广告行为的。\n" +
                "用户不能传输任何教唆他人构成犯罪行为的资料；不能传输长国内不利条件和涉及国家安\n" +
                "全的资料；不能传输任何不符合当地法规、国家法律和国际法 律的资料。未经许可而非法进\n" +
                "入其它电脑系统是禁止的。若用户的行为不符合以上的条款，示例平台将取消用户服务帐号。\n" +
                "11．网站、APP 内容的所有权：\n" +
                "示例平台定义的内容包括：文字、软件、声音、相片、录象、图表；在广告中全部内容；\n" +
                "电子邮件的全部内容；示例平台为用户提供的商业信息。所有这些内容受版权、商标、标签和\n" +
                "其它财产所有权法律的保护。所以，用户只能在示例平台和广告商授权下才能使用这些内容，\n" +
                "而不能擅自复制、篡改这些内容、或创造与内容有关的派生产品。\n" +
                "12．附加信息服务：\n" +
                "用户在享用示例平台提供的免费服务的同时，同意接受示例平台提供的各类附加信息服\n" +
                "务。\n" +
                "13．解释权：\n" +
                "本认证协议的解释权归示例运营方所有。如果其中有任何条款与国家\n" +
                "的有关法律相抵触，则以国家法律的明文规定为准。");
    }
}
