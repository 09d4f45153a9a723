/*
 * Stand-in for MoEngage's ConfigurationProvider (MoEngage SDK, not to be had here): only a type
 * here, the parameter of PushMessageListener.onCreateNotification; it holds no settings.
 */
package com.moengage.core;

public class ConfigurationProvider {
}
