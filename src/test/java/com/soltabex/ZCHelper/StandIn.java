package com.soltabex.ZCHelper;

import standin.StandInServer;

/** Starts the stand-in server once per run and points the app's server setting at it. */
final class StandIn {
	static StandInServer server;

	static synchronized StandInServer start() {
		if (server == null) {
			server = new StandInServer("stubs/seed.txt");
			server.start(Integer.getInteger("zchelper.port", 0));
			System.setProperty("zchelper.server", server.baseUrl());
		}
		return server;
	}
}
