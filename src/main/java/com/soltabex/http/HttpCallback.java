package com.soltabex.http;

public abstract class HttpCallback {
	public HttpCallback() {
	}

	public abstract void onSuccess(String content);

	public abstract void onFailure(Throwable error, String content);
}
