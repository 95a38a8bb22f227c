/*
 * Stand-in for PictureSelector (com.luck.picture.lib, served only with obfuscated members the code
 * calls under other names): a picked photo. Only the type is named so far (the refund presenter
 * hands the picked list back to its screen); the members come with the screens that read them.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
}
