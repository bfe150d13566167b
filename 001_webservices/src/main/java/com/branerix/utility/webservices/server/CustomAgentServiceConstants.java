/*
 * Names the two status strings, "Done" and "Failed", for agent results.
 */
package com.branerix.utility.webservices.server;

public interface CustomAgentServiceConstants
{
	public static final String DONE = "Done";
	public static final String FAILED = "Failed";
}
