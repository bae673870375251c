package com.teltatra.collections;

/**
 * The record type of SyncPayload.attachments.
 */
public abstract class Attachment extends Record {
}
