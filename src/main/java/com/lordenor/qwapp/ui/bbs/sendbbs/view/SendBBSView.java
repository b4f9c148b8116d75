package com.lordenor.qwapp.ui.bbs.sendbbs.view;

/** What SendBBSPresenter reports to the posting screen, step by step. */
public interface SendBBSView {
	void selPicSuccess(String originalPath);

	/** May arrive off the main thread. */
	void rotatePicSuccess(String originalPath, String rotatedPath);

	void compressPicSuccess(String originalPath, String compressedPath);

	void insertImgSuccess(String compressedPath, String remotePath);

	void insertImageFailed(String compressedPath, String msg);

	void showProgress();

	void hideProgress();

	void postTopicSuccess(String msg);

	void postTopicFailed(String msg);
}
