// Replacement for Fast Android Networking, which no registry here serves: request priorities.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
