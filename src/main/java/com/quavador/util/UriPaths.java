/*
 * Resolves a content, document or file Uri to a filesystem path string, mostly by reading the
 * MediaStore DATA column through the content resolver. getFilePath picks the document-aware branch
 * on KitKat and later, or else queries the Uri directly. getPathFromDocumentUri sends media
 * documents to the external Files table by id and downloads documents to the public downloads Uri.
 * Other content Uris are queried as they are, and file Uris return their path. Unmatched Uris and
 * failed queries give null.
 */
package com.quavador.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPaths {


	public static String getFilePath(final Context context, final Uri uri){
		String path = null;
		// DocumentsContract only exists from KitKat on, so older releases skip document handling
		// and query the Uri as given.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			path = getPathFromDocumentUri(context,uri);
		}else {
			path = getDataColumnPath(context,uri);
		}
		return path;
	}

	public static String getPathFromDocumentUri(final Context context, final Uri uri){
		String path = null;
		if (DocumentsContract.isDocumentUri(context,uri)){
			final String docId = DocumentsContract.getDocumentId(uri);
			if (isMediaDocument(uri)){
				// The part after the first colon is the row id. For example, "image:42" splits to
				// ["image","42"], and "42" is then matched against _ID in the external Files
				// table.
				final String[] split = docId.split(":");
				final String id = split[1];

				final String[] selectionArgs = new String[]{id};
				path = queryDataColumn(context, MediaStore.Files.getContentUri("external"),MediaStore.MediaColumns._ID + "=?",selectionArgs);
			}else if (isDownloadsDocument(uri)){
				try {
					// Long.valueOf throws NumberFormatException for a non-numeric id, which the
					// catch below absorbs.
					final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					path = queryDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					// non-numeric document ids leave the path null
				}
			}
		}else if ("content".equalsIgnoreCase(uri.getScheme())) {
			path = queryDataColumn(context,uri,null,null);
		}else if ("file".equals(uri.getScheme())){
			// The scheme check here is case-sensitive, unlike the content check above, and no
			// query is made.
			path = uri.getPath();
		}
		return path;
	}

	/**Uri 转 file path
	 * @return like /storage/emulated/0/Download/record.pcm
	 */
	public static String getDataColumnPath(final Context context, final Uri uri){
		return queryDataColumn(context, uri, null, null);
	}

	/**
	 * Returns the DATA value of the first row only. It returns null when the cursor is null or
	 * empty, or when any exception occurs, including a missing column from getColumnIndexOrThrow.
	 */
	public static String queryDataColumn(final Context context, final Uri uri, final String selection, final String[] selectionArgs){
		String result = null;
		final String column = MediaStore.MediaColumns.DATA;
		final String[] columns = {column};
		// try-with-resources closes the cursor even when reading it throws.
		try(Cursor cursory = context.getContentResolver().query(uri,columns, selection, selectionArgs, null)) {
			if (cursory != null && cursory.moveToFirst()) {
				int index = cursory.getColumnIndexOrThrow(column);
				result = cursory.getString(index);
			}
		} catch (Exception e) {
			// query failures leave the result as it is
		}
		return result;
	}


	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public static boolean isDownloadsDocument(Uri uri){
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public static boolean isMediaDocument(Uri uri){
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

}
