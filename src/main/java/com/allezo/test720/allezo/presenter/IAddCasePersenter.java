/*
 * Builds multipart form requests for a new case and for a group lookup, sends them through
 * addSubscription, and turns each reply into view calls. uploadCase and uploadCaseSaas follow the
 * same steps: stop without network, reject empty fields, compress and attach the case images,
 * attach the cut images, add the text fields, then post. They differ in endpoint and cut part
 * names, and the Saas variant packs its text fields into one encrypted JSON string. loadGroups
 * fetches the group lists, caches them through SPUtils and hands them to the view.
 */
package com.allezo.test720.allezo.presenter;

import android.net.Uri;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.ImageUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.model.BaseUser;
import com.allezo.test720.allezo.model.Group;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.view.IAddCaseView;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class IAddCasePersenter extends BasePresenter<IAddCaseView> {

    public IAddCasePersenter(IAddCaseView view) {
        super(view);
    }

    /**
     * Checks run in order and stop at the first failure with a single message; with sex "" and age
     * "" only the sex message appears. Only the empty string fails a field check, so a null field
     * passes.
     */
    public void uploadCase(String groupId, String caseNo,String patientname, String sex, String age, String clinic, String history, List<String> caseList,List<String> cutList) {
        // Unlike the field checks below, this return does not call hideSubmitting.
        if (!NetUtils.isNetworkAvailable(com.allezo.test720.allezo.APP.context)) {
            view.showMessage(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        if ("".equals(sex)) {
            view.showMessage("请完善性别");
            view.hideSubmitting();
            return;
        }
        if ("".equals(age)) {
            view.showMessage("请完善年龄");
            view.hideSubmitting();
            return;
        }
        if ("".equals(clinic)) {
            view.showMessage("请完善临床诊断");
            view.hideSubmitting();
            return;
        }
        // Both image lists must be non-null and hold at least one entry; if either is missing or
        // empty, the upload stops.
        if (!(caseList != null && caseList.size() > 0) || !(cutList!= null && cutList.size() > 0)) {
            view.showMessage("请完善临心电图");
            view.hideSubmitting();
            return;
        }
        // The submitting state is shown only once every check has passed.
        view.showSubmitting();
        MultipartBody.Builder builderone = new MultipartBody.Builder();

        // Each entry is a Uri string resolved to a file path and compressed with Luban, then sent
        // as pic[i]. If compression throws IOException, the trace is printed and that entry is
        // skipped, leaving a gap in the indices: when the second of three fails, parts pic[0] and
        // pic[2] are sent.
        for (int i = 0; i < caseList.size(); i++) {
            Uri uri = Uri.parse(caseList.get(i));
            String newPicPath=ImageUtils.getRealPathFromUri(APP.context, uri);
            File file = new File(newPicPath);
            try {
                File compressedImageFile = Luban.with(APP.context).load(file).get(newPicPath);
                builderone.addFormDataPart("pic[" + i + "]", compressedImageFile.getName(), RequestBody.create(MediaType.parse("image/*"), compressedImageFile));

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Cut images are sent as they are, without compression, under cut[i].
        for (int i = 0; i <cutList.size(); i++) {
            Uri uri = Uri.parse(cutList.get(i));
            String newPicPath=ImageUtils.getRealPathFromUri(APP.context, uri);
            File file = new File(newPicPath);
            builderone.addFormDataPart("cut[" + i + "]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // token comes from the presenter base class; history is added without any empty check.
        builderone.addFormDataPart("token", token)
                .addFormDataPart("group_id",groupId)
                .addFormDataPart("num", caseNo)
                .addFormDataPart("patient_name", patientname)
                .addFormDataPart("sex", sex)
                .addFormDataPart("age", age)
                .addFormDataPart("diagnosis", clinic)
                .addFormDataPart("desc", history);

        builderone.setType(MultipartBody.FORM);
        MultipartBody requestBody = builderone.build();
        // A network failure calls onSubmitSuccess and then clears the submitting state.
        addSubscription(Network.getCaseApi().addCase(requestBody), new SubscriberCallBack<BaseUser>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onSubmitSuccess();
                    view.hideSubmitting();
                }
            }

            @Override
            protected void onSuccess(BaseUser baseResponse) {
                if (view != null) {
                    view.hideSubmitting();
                    // On success the view gets the new case id and its thumbnail, then the form is
                    // emptied.
                    view.showCaseResult(baseResponse.getCase_id(), baseResponse.getThumb_pic());
                    view.finishPage();
                }
            }

            // This path only shows the message and leaves the submitting state as it is.
            @Override
            protected void onResponse2(ResultResponse resultResponse) {
                if (view != null) {
                    view.showMessage(resultResponse.msg);
                }
            }
            @Override
            protected void onResponse(ResultResponse basicOutput) {
                super.onResponse(basicOutput);
                if (view != null) {
                    view.hideSubmitting();
                    view.showMessage(basicOutput.msg);
                }
            }
        });
    }

    /**
     * Follows the same flow as uploadCase, with a name check added ahead of the other fields and a
     * critVal argument that is sent but never checked.
     */
    public void uploadCaseSaas(String caseno, String name, String sex, String age, String clinic, String descr,  List<String> caseList,List<String> cutList,String critVal) {

        // The network message here is a literal string rather than the string resource, and, as in
        // uploadCase, hideSubmitting is not called.
        if (!NetUtils.isNetworkAvailable(com.allezo.test720.allezo.APP.context)) {
            view.showMessage("当前网络不可用！");
            return;
        }
        if ("".equals(name)) {
            view.showMessage("请完善姓名！");
            view.hideSubmitting();
            return;
        }
        if ("".equals(sex)) {
            view.showMessage("请完善性别");
            view.hideSubmitting();
            return;
        }
        if ("".equals(age)) {
            view.showMessage("请完善年龄");
            view.hideSubmitting();
            return;
        }
        if ("".equals(clinic)) {
            view.showMessage("请完善临床诊断");
            view.hideSubmitting();
            return;
        }
        if (!(caseList != null && caseList.size() > 0) || !(cutList != null && cutList.size() > 0)) {
            view.showMessage("请完善临心电图");
            view.hideSubmitting();
            return;
        }
        view.showSubmitting();
        MultipartBody.Builder builderone = new MultipartBody.Builder();

        // As in uploadCase, a case image whose compression throws is skipped, so the pic indices
        // can have gaps.
        for (int i = 0; i < caseList.size(); i++) {
            Uri uri = Uri.parse(caseList.get(i));
            String newPicPath=ImageUtils.getRealPathFromUri(APP.context, uri);
            File file = new File(newPicPath);
            try {
                File compressedImageFile = Luban.with(APP.context).load(file).get(newPicPath);
                builderone.addFormDataPart("pic[" + i + "]", compressedImageFile.getName(), RequestBody.create(MediaType.parse("image/*"), compressedImageFile));

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Cut images go uncompressed under cut_pic[i], not cut[i] as in uploadCase.
        for (int i = 0; i <cutList.size(); i++) {
            Uri uri = Uri.parse(cutList.get(i));
            String newPicPath=ImageUtils.getRealPathFromUri(APP.context, uri);
            File file = new File(newPicPath);
            builderone.addFormDataPart("cut_pic[" + i + "]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        // Integer division gives whole seconds: 12345678 ms becomes 12345.
        long currentTime=System.currentTimeMillis()/1000;//获得当前时间戳
        // User-supplied fields pass through escapeJson, so a quote or backslash in a value stays
        // inside its JSON string; token and the timestamp are inserted raw. A null LrSaasToken
        // becomes a single space, while a null argument such as critVal becomes the text null
        // inside the quotes, giving "Critval":"null".
        String params="{\"TimeStamp\":\""+currentTime+"\",\"LrSaasToken\":\""+((user.getLrSaasToken()==null)?" ":user.getLrSaasToken())+"\",\"token\":\""+token+"\",\"ExamUID\":\""+escapeJson(caseno)+"\",\"Name\":\""+escapeJson(name)+"\",\"Gender\":\""+escapeJson(sex)+"\",\"Critval\":\""+escapeJson(critVal)+"\",\"Age\":\""+escapeJson(age)+"\",\"Clinic\":\""+escapeJson(clinic)+"\",\"Desc\":\""+escapeJson(descr)+"\"}";

        String encryptParams = null;
        // The whole JSON string is encrypted with CXAESUtils and sent as the single params part.
        // If encryption throws, the trace is printed and encryptParams stays null.
        try {
            encryptParams = CXAESUtils.encrypt("PLACEHOLDER_KEY!", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builderone.addFormDataPart("params", encryptParams);

        builderone.setType(MultipartBody.FORM);
        MultipartBody requestBody = builderone.build();
        addSubscription(NetworkSaas.getSaasApi().uploadCase(requestBody), new SubscriberCallBack<BaseUser>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onSubmitSuccess();
                    view.hideSubmitting();
                }
            }

            // Left empty, so for this request the view is updated only from the other three
            // handlers.
            @Override
            protected void onSuccess(BaseUser baseResponse) {

            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {
                // Code 1 is treated as accepted: the form is emptied. The message below is shown
                // for every code.
                if(resultResponse.code == 1){
                    if (view != null) {
                        view.finishPage();
                        view.hideSubmitting();
                    }
                }

                if (view != null) {
                    view.showMessage(resultResponse.msg);
                }
            }
            @Override
            protected void onResponse(ResultResponse basicOutput) {
                super.onResponse(basicOutput);
                if (view != null) {
                    view.hideSubmitting();
                    view.showMessage(basicOutput.msg);

                }
            }
        });
    }

    // Escapes a value for use inside a JSON string literal; null stays null.
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // JSONObject.quote returns the escaped text wrapped in double quotes, and the substring
        // drops the first and last character: for a"b, quote gives "a\"b" and the method returns
        // a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Fetches the group index for the inherited token and province fields.
     */
    public void loadGroups() {
        if (!NetUtils.isNetworkAvailable(com.allezo.test720.allezo.APP.context)) {
            view.showMessage(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        addSubscription(Network.getDiagnosisApi().getGroupIndex(token, province), new SubscriberCallBack<Group>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onSubmitSuccess();
                }
            }

            @Override
            protected void onSuccess(Group baseResponse) {
                if (view != null) {
                    // Public groups come first, then the user's own, so 3 public and 2 own give a
                    // list of 5 ending with the own ones. The own groups are saved twice, inside
                    // "Mygoup" and alone under "MyCreateGoup". Caching happens only while the view
                    // is attached, because it sits inside the null check.
                    List<GroupData> group = new ArrayList<>();
                    group.addAll(baseResponse.getPublic_group());
                    group.addAll(baseResponse.getMy_group());
                    SPUtils.putGroupData("Mygoup", group);
                    SPUtils.putGroupData("MyCreateGoup", baseResponse.getMy_group());
                    view.showGroups(group,baseResponse.getMy_group());
                }
            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {

            }
            @Override
            protected void onResponse(ResultResponse basicOutput) {
                super.onResponse(basicOutput);
                if (view != null) {
                    view.showMessage(basicOutput.msg);
                }
            }
        });
    }


}
