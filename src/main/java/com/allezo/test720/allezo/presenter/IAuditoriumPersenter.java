/*
 * Loads lecture, course-video and per-user lecture lists with multipart requests and passes each
 * page to the view, along with a has-more flag and a page value derived from the page's size.
 * loadLectures alone keeps state between calls: the sort order of the last request, which decides
 * whether the requested page is honoured or reset. Every error and network-failure path calls
 * onLoginSuccess on the view, and the error paths also show the server message as a tip.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.Auditobean;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CoursesBean;
import com.allezo.test720.allezo.model.LecturesBean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.VideoInfo;
import com.allezo.test720.allezo.view.IAuditoriumView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class IAuditoriumPersenter extends BasePresenter<IAuditoriumView> {
    /**
     * Holds the sort order sent with the last loadLectures request, starting at 0. It is updated
     * before the request is sent, so a failed request still changes it.
     */
    private int sortOrder = 0;

    public IAuditoriumPersenter(IAuditoriumView view) {
        super(view);
    }

    public void loadLectures(int page, int sort) {
        MultipartBody.Builder builderone = new MultipartBody.Builder();
        // 10 keeps the current sort order; a changed order restarts at page 1
        if (sort == 10) sort = sortOrder;
        // With sortOrder 0, loadLectures(3, 2) sends page 1 with sort 2; a later loadLectures(4,
        // 10) sends page 4 with sort 2.
        if (sortOrder != sort) {
            page = 1;
            sortOrder = sort;
        }
        // page may have been reassigned above, so it is copied into a final local that the
        // anonymous callback can capture.
        final int currentPage = page;
        builderone.addFormDataPart("token", token)
                .addFormDataPart("p", String.valueOf(page))
                .addFormDataPart("sort", String.valueOf(sort));
        builderone.setType(MultipartBody.FORM);
        MultipartBody requestBody = builderone.build();
        addSubscription(Network.getAuditorApi().getVideoIndex(requestBody), new SubscriberCallBack<Auditobean>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(Auditobean response) {
                if (view != null) {
                    List<LecturesBean> lectures= new ArrayList<>();
                    // Each course is wrapped as a LecturesBean carrying the course id, the picture
                    // and type 1, and the courses are placed ahead of the lectures.
                    List<CoursesBean> courses = new ArrayList<>(response.getCourses_list());
                    for(CoursesBean course:courses){
                        LecturesBean lecture=new LecturesBean();
                        lecture.setLec_id(course.getCourse_id());
                        lecture.setPic(course.getPic());
                        lecture.setType(1);
                        lectures.add(lecture);
                    }
                    lectures.addAll(response.getLectures_list());
                    // Only the lectures count toward the page check. With 10 or more, more may
                    // follow and the view gets currentPage + 1: page 2 with 10 lectures yields 3,
                    // and with 7 yields 2, however many courses came along.
                    view.showLoading(response.getLectures_list() != null && response.getLectures_list().size() >= 10);
                    view.showLikeCount(response.getLectures_list() != null && response.getLectures_list().size() >= 10 ? currentPage + 1 : currentPage);
                    view.showLectures(lectures);
                }
            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {

            }

            @Override
            protected void onResponse(ResultResponse basicOutput) {
                super.onResponse(basicOutput);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(basicOutput.msg);
                }
            }
        });
    }

    /**
     * Runs no network check first, unlike loadLecturesByTarget; page needs no copy because it is
     * never reassigned.
     */
    public void loadCourseVideo(int page, String courseId) {
        MultipartBody.Builder builderone = new MultipartBody.Builder();
        builderone.addFormDataPart("token", token)
                .addFormDataPart("p", String.valueOf(page))
                .addFormDataPart("course_id", courseId);
        builderone.setType(MultipartBody.FORM);
        MultipartBody requestBody = builderone.build();
        addSubscription(Network.getAuditorApi().getCourseList(requestBody), new SubscriberCallBack<VideoInfo>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(VideoInfo response) {
                if (view != null) {
                    view.showVideoInfo(response);
                    // Here a full page is 20 items: 20 videos on page 1 give 2, and 19 give 1.
                    view.showLoading(response.getLists() != null && response.getLists().size() >= 20);
                    view.showLikeCount(response.getLists() != null && response.getLists().size() >= 20 ? page + 1 : page);
                }
            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {

            }

            @Override
            protected void onResponse(ResultResponse basicOutput) {
                super.onResponse(basicOutput);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(basicOutput.msg);
                }
            }
        });
    }

    public void loadLecturesByTarget(int page, String target, int type) {
        // Without network, the view gets the tip and onLoginSuccess, the same pair as the error
        // path, and nothing is sent.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.onLoginSuccess();
            return;
        }
        MultipartBody.Builder builderone = new MultipartBody.Builder();
        builderone.addFormDataPart("token", token)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("p", String.valueOf(page))
                .addFormDataPart("tgt_uid", target);
        builderone.setType(MultipartBody.FORM);
        MultipartBody requestBody = builderone.build();
        addSubscription(Network.getIPerModeApi().getUserLectures(requestBody), new SubscriberCallBack<BaseList<LecturesBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(BaseList<LecturesBean> response) {
                if (view != null) {
                    List<LecturesBean> lectures = new ArrayList<>();
                    // The received beans are modified in place, each set to type 1, before being
                    // copied to the new list.
                    for (int i = 0; i < response.getLists().size(); i++) {
                        LecturesBean lecturesBean = response.getLists().get(i);
                        lecturesBean.setType(1);
                        lectures.add(lecturesBean);
                    }
                    view.showLectures(lectures);
                    // A full page is 10 here, as in loadLectures, counted on the returned list.
                    view.showLoading(lectures.size() >= 10);
                    view.showLikeCount(lectures.size() >= 10 ? page + 1 : page);
                }
            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {

            }

            @Override
            protected void onResponse(ResultResponse basicOutput) {
                super.onResponse(basicOutput);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(basicOutput.msg);
                }
            }
        });
    }
}
