package com.telvolor.shangfu.bean;

/**
 * The answer to confirmOrder. The caller reads nothing from it: the screens set the new status locally.
 */
public class ConfirmOrderActionModel {
}
