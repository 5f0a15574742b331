/*
 * Fetches one native ad through ApplovinApi, reads the XML reply into a string, parses it into a
 * NativeAdResponse, requests its tracking URL, and then posts either that response or a
 * NativeAdResponseError(1) on the default EventBus. The advertising id is looked up first and may
 * be null. Errors in the tracking request and in parsing are swallowed. Anything thrown out of
 * onRun ends the job without a retry and without a post.
 */
package com.braverex.radioonline2016.api.job;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.api.ApplovinApi;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit.client.Response;

public class NativeAdsJob extends Job {
	private static final String TAG = NativeAdsJob.class.getCanonicalName();
	Context mContext;

	public NativeAdsJob(Context context) {
		// Priority 1 sits just above Priority.LOW (0) and far below MID (500).
		super(new Params(1));
		// Used to read the SDK key string and for the advertising id lookup.
		mContext = context;
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		// A blocking lookup done inside onRun, off the caller that queued the job.
		String idfa = getIdfa();
		// The device model and maker come from Build, and the four trailing nulls go through as
		// they are.
		Response response = ApplovinApi.get().getNativeAd(mContext.getString(R.string.applovin_sdk_key),
				"nast",
				"NATIVE",
				"com.braverex.radioonline2016",
				"android",
				idfa,
				Build.MODEL,
				Build.MANUFACTURER,
				null,
				null,
				null,
				null);
		Log.e("NativeAdsJob", "response");
		// The whole body is read before parsing, so the parser always gets a complete string, or
		// an empty or partial one if reading failed.
		String bodyTxt = getResponseXml(response);
		ApplovinApi.NativeAdResponse nativeAdResponse = parseXml(bodyTxt);
		// The tracking request runs before the post, so subscribers hear about the ad only after
		// that connection finishes or fails. A null response skips it.
		requestTrack(nativeAdResponse);
		if (nativeAdResponse != null) {
			EventBus.getDefault().post(nativeAdResponse);
		} else {
			// Code 1 is the only error code this class posts.
			EventBus.getDefault().post(new NativeAdResponseError(1));
		}
	}

	// Hits the tracking URL; the response body is not read.
	private void requestTrack(ApplovinApi.NativeAdResponse nativeAdResponse) {
		try {
			if(nativeAdResponse!=null){
				// A null or malformed tracking URL throws here, and the catch below ignores it.
				URL url = new URL(nativeAdResponse.getTrackUrl());
				URLConnection urlConnection = url.openConnection();
				BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
				// Opening the input stream is what sends the request, so the stream is closed at
				// once.
				in.close();
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onCancel() {

	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// No retry, so a failing API call leaves subscribers with neither an ad nor an error
		// event.
		return false;
	}

	/**
	 * Returns null when Play services is missing or the lookup hits an IOException. A repairable
	 * Play services error also returns null, after printing its stack trace.
	 */
	public String getIdfa() {
		String idfa = null;
		try {
			AdvertisingIdClient.Info advertisingIdInfo =
					AdvertisingIdClient.getAdvertisingIdInfo(mContext);
			idfa = advertisingIdInfo.getId();
		} catch (IOException | GooglePlayServicesNotAvailableException e) {
			// idfa stays null
		}catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		}
		return idfa;
	}


	/**
	 * Joins the lines with no separator, so "a\nb" becomes "ab". A read error keeps whatever was
	 * appended before it.
	 */
	public String getResponseXml(Response response) {

		StringBuilder sb = new StringBuilder();
		BufferedReader bufferedReader;
		try {
			bufferedReader = new BufferedReader(
					new InputStreamReader(response.getBody().in()));

			try {

				String buf;

				while ((buf = bufferedReader.readLine()) != null) {
					sb.append(buf);
				}

			} catch (IOException exception) {
				exception.printStackTrace();
			}
			// Reached even when readLine failed, because the inner catch handles that case.
			bufferedReader.close();

		} catch (IOException exception) {
			exception.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * Inner class, so each instance is tied to the job that created it.
	 */
	public class NativeAdResponseError {
		private int mErrorCode;


		public NativeAdResponseError(int errorCode) {
			mErrorCode = errorCode;
		}

		public int getErrorCode() {
			return mErrorCode;
		}
	}

	/**
	 * Walks the pull-parser events. Image, Text, Action and Tracker start tags each add one node,
	 * and any exception stops the walk while keeping the nodes collected so far. The result is
	 * null when no Text and no Image was found.
	 */
	private ApplovinApi.NativeAdResponse parseXml(String xml) {
		ApplovinApi.NativeAdResponse nativeAdResponse = null;
		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser parser = factory.newPullParser();
			nativeAdResponse = new ApplovinApi.NativeAdResponse();
			parser.setInput(new StringReader(xml));

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_DOCUMENT) {
					Log.i(TAG, "Start document");
				} else if (eventType == XmlPullParser.START_TAG) {
					Log.i(TAG, "Start tag " + parser.getName());
					String name = parser.getName();
					if ("Image".equals(name)) {
						ApplovinApi.ImageNode imageNode = new ApplovinApi.ImageNode();
						imageNode.id = parser.getAttributeValue(null, "id");
						imageNode.type = parser.getAttributeValue(null, "type");
						// A missing or non-numeric width or height throws NumberFormatException,
						// which ends the parse at this image.
						imageNode.width = Integer.valueOf(parser.getAttributeValue(null, "width"));
						imageNode.height = Integer.valueOf(parser.getAttributeValue(null, "height"));
						// Moves to the element's content. For an empty element the next event is
						// the end tag, and getText then gives null.
						parser.next();
						imageNode.value = parser.getText();
						nativeAdResponse.images.add(imageNode);
					} else if ("Text".equals(name)) {
						nativeAdResponse.texts.add(parseNode(parser));
					} else if ("Action".equals(name)) {
						nativeAdResponse.actions.add(parseNode(parser));
					} else if ("Tracker".equals(name)) {
						nativeAdResponse.trackers.add(parseNode(parser));
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					Log.i(TAG, "End tag " + parser.getName());
				} else if (eventType == XmlPullParser.TEXT) {
					Log.i(TAG, "Text " + parser.getText());
				}

				// After an Image or parseNode step the parser sits on the content event, so this
				// next() moves on from there.
				eventType = parser.next();
			}

			Log.i(TAG, "End document");

		} catch (Exception e) {
		}

		// For example, a reply with only Action and Tracker nodes returns null here, which leads
		// to the error event.
		if (nativeAdResponse.texts.size() == 0 && nativeAdResponse.images.size() == 0) {
			return null;
		}

		return nativeAdResponse;
	}

	/**
	 * Reads the id and type attributes, then the text of the following event, leaving the parser
	 * on that event.
	 */
	private ApplovinApi.Node parseNode(XmlPullParser parser) throws IOException, XmlPullParserException {
		ApplovinApi.Node node = new ApplovinApi.Node();

		node.id = parser.getAttributeValue(null, "id");
		node.type = parser.getAttributeValue(null, "type");

		parser.next();
		node.value = parser.getText();

		return node;
	}
}
