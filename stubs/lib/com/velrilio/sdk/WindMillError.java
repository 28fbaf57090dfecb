// Stand-in for the WindMill ad SDK's error type (renamed com.velrilio.sdk), which no registry serves.
package com.velrilio.sdk;

public class WindMillError {
}
