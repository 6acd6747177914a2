/*
 * Lists the five values a DownloadEvent's status field can take.
 */
package com.gardenor.baseclass.ui.bean;

/**
 * 下载状态
 */
public enum DownloadState {
    START, UPDATE, DONE, FAIL, CANCEL
}
