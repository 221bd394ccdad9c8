// Stand-in for HMS Core's ApiException.
package com.huawei.hms.common;

public class ApiException extends Exception {
}
