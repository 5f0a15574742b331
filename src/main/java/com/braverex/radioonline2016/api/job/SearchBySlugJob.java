/*
 * Looks up a radio by slug, stores it in the repository when found, and posts a
 * SearchBySlugResponse carrying the slug and the radio or null. The jobs share the "SearchJob"
 * group, so the queue runs them one at a time. A cancel also posts a null response, so a waiting
 * subscriber gets an answer either way.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.StreemaApiImpl;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.repository.RadioRepository;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class SearchBySlugJob extends Job {

  /**
   * The slug is echoed so a subscriber can match each response to its own request.
   */
  public class SearchBySlugResponse {
    public SearchBySlugResponse(String slug, RadioDTO radio) {
      this.slug = slug;
      this.radio = radio;
    }

    public String slug;
    public RadioDTO radio;
  }

  private static final String TAG = SearchBySlugJob.class.getCanonicalName();

  @Inject
  protected RadioRepository mRadioDao;

  private String mSlug;

  public SearchBySlugJob(Context context, String slug) {
    super(new Params(Priority.MID).groupBy("SearchJob"));
    // Injection fills mRadioDao before the job is queued.
    SimpleRadioApplication.getAppComponent(context).inject(this);
    mSlug = slug;
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() throws Throwable {

    Log.d(TAG, "Streema Api -> SearchBySlug");
    RadioDTO radio = StreemaApiImpl.get().searchBySlug(mSlug);
    if (radio != null) {
      mRadioDao.updateRadio(radio);
    }
    // Posted even when radio is null, which subscribers read as not found.
    EventBus.getDefault().post(new SearchBySlugResponse(mSlug, radio));
  }

  @Override
  protected void onCancel() {
    EventBus.getDefault().post(new SearchBySlugResponse(mSlug, null));
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {

    // No retry. A throw before the post leaves subscribers without a response.
    return false;
  }
}
