/*
 * Downloads the first usable PDF from an ordered list of URLs and opens a PDF file, publishing
 * both through LiveData. start stores the list and asks PdfManager to fetch the first URL with one
 * shared listener. Each listener callback turns a download step into a DownloadEvent on
 * downloadState, and a failure moves on to the next URL. openPdf hands a file to PdfManager, and
 * the parsed result arrives in pdfInfo. The listener and callback call setValue, which LiveData
 * accepts only on the main thread.
 */
package com.gardenor.baseclass.ui.download;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.gardenor.baseclass.ui.bean.DownloadEvent;
import com.gardenor.baseclass.ui.bean.DownloadState;
import com.gardenor.baseclass.ui.pdfdownload.PdfManager;
import com.gardenor.basiclib.baseui.mvvm.lifecycle.AbsViewModel;
import com.gardenor.basiclib.pdfcore.PdfInfo;

import app.util.AppLogger;
import app.util.BackgroundTask;
import app.util.ByteLists;
import app.download.DownloadTask;
import app.dispatch.EventDispatch;
import app.dispatch.EventListener;

import java.io.File;
import java.util.List;

public class DownloadViewModel extends AbsViewModel {

	public MutableLiveData<DownloadEvent<DownloadTask>> downloadState = new MutableLiveData<>();
	private final PdfManager pdfManager = new PdfManager();
	/**
	 * urls, index and count are set together by prepare; index is the position of the URL now
	 * downloading, and index equal to count means the list is used up.
	 */
	private List<String> urls;
	private int index = 0;
	private int count = 0;

	// 下载pdf的回调
	private final EventListener downloadListener = new EventListener() {
		@Override
		public void onCancelled(DownloadTask taskResult) {
			downloadState.setValue(new DownloadEvent<>(DownloadState.CANCEL, taskResult));
		}

		@Override
		public void onRunning(DownloadTask taskResult) {
			DownloadEvent<DownloadTask> event = new DownloadEvent<>(DownloadState.UPDATE, taskResult);
			event.total = taskResult.totalBytes;
			event.downloaded = taskResult.downloadedBytes;
			downloadState.setValue(event);
		}

		@Override
		public void onFailed(DownloadTask taskResult) {
			// A failed URL is skipped rather than reported: with three URLs, a failure at index 0
			// makes index 1 and the second URL starts; only when the third fails does index reach
			// 3, and FAIL goes out carrying that last task.
			index++;
			if (index < count) {
				// 下载下一个资料
				downloadUrl(urls.get(index));
			} else {
				downloadState.setValue(new DownloadEvent<>(DownloadState.FAIL, taskResult));
			}
		}

		@Override
		public void onPrepare(DownloadTask taskResult) {
			downloadState.setValue(new DownloadEvent<>(DownloadState.START, taskResult));
		}

		@Override
		public void onComplete(DownloadTask taskResult) {
			Log.d("PDFManager", "onDone");
			// The finished file is rebuilt from the task's directory and file name; for a file
			// already on disk PdfManager calls this at once, before download returns.
			File file = new File(taskResult.getDirPath(), taskResult.getFileName());
			DownloadEvent<DownloadTask> event = new DownloadEvent<>(DownloadState.DONE, taskResult);
			event.file = file;
			downloadState.setValue(event);
		}

		@Override
		public void onStateChanged(DownloadTask taskResult) {
			// State changes and stops are forwarded through EventDispatch instead of producing a
			// DownloadEvent.
			EventDispatch.dispatchStateChanged(this, taskResult);
		}

		@Override
		public void onStopped(DownloadTask taskResult) {
			EventDispatch.dispatchStopped(this, taskResult);
		}

	};

	public MutableLiveData<PdfInfo> pdfInfo = new MutableLiveData<>();
	private final BackgroundTask.ResultCallback openCallback = (result, arg) -> {
		// A null result is published as a null pdfInfo rather than ignored.
		if (result == null) {
			pdfInfo.setValue(null);
			return;
		}
		Log.d("PDFManager", "DownloadViewModel.OnPostExecuteCallback");
		PdfInfo info = (PdfInfo) result;
		AppLogger.logClass("DownloadViewModel, pdfInfo=" + info.toString());
		pdfInfo.setValue(info);
	};

	private String prepare(List<String> urls) {
		// An empty list publishes FAIL with a null task and returns an empty string, which start
		// treats as nothing to do; state from an earlier call is left untouched. A first URL that
		// is itself empty also stops start, but without any event.
		if (ByteLists.isEmpty(urls)) {
			downloadState.setValue(new DownloadEvent<>(DownloadState.FAIL, null));
			return "";
		}
		index = 0;
		this.urls = urls;
		count = urls.size();
		return urls.get(index);
	}

	public void start(List<String> urls) {
		String download = prepare(urls);
		if (TextUtils.isEmpty(download)) {
			return;
		}

		downloadUrl(download);
	}

	public void cancelCurrent() {
		// Before any start count is 0, and after every URL has failed index equals count, so in
		// both cases nothing is cancelled.
		if (index < count) {
			cancelUrl(urls.get(index));
		}
	}

	private void downloadUrl(String url) {
		pdfManager.download(url, downloadListener);
	}

	/**
	 * Closes the opened PDF document through PdfManager.release; no download task is cancelled
	 * here.
	 */
	public void cancel() {
		pdfManager.release();
	}

	private void cancelUrl(String url) {
		pdfManager.cancelTask(url, downloadListener);
	}

	public void openPdf(File file) {
		Log.d("PDFManager", "tryOpenPdf");
		pdfManager.openPdf(file, openCallback);
	}

}
