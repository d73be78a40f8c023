/*
 * Reports the total and available bytes of storage partitions through StatFs. Each method resolves
 * a path: the download cache, data, system or external storage directory, or a path the caller
 * gives. It then builds a fresh StatFs for that path and multiplies the block size by a block
 * count. The external-storage methods first ask StorageManager.isSdcardMounted and return -1 when
 * it answers false. The caller-path methods return -1 for a null or empty string.
 */
package com.duowan.system.hardware;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * <pre>  
 *     功能说明    :   获取存储相关的信息  
 * </pre>  
 */ 
public class StorageInfo {
    
    /**
     * 返回Cache分区可用大小。（/cache）
     * @param context 调用的上下文
     * @return 返回分区可用大小，以byte为单位，
     */
    @SuppressWarnings("deprecation")
    public static long getCachePartitionAvailableSize(Context context) {
        
        File path = Environment.getDownloadCacheDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The int block size is widened to long before the multiplication, so a large product
        // still fits: 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes, which is above
        // the int maximum.
        long blockSize = stat.getBlockSize();
        // Available blocks are those usable by ordinary apps, which can be fewer than the free
        // blocks counted for the root user.
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }
    
    /**
     * 返回Cache分区空间大小。（/cache）
     * @param context 调用的上下文
     * @return 返回分区总大小，以byte为单位。
     */
    @SuppressWarnings("deprecation")
    public static long getCachePartitionTotalSize(Context context) {
        
        File path = Environment.getDownloadCacheDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // The block count covers the whole filesystem, so total minus available also includes
        // blocks reserved from ordinary apps, not only the bytes in use.
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }
    
    /**
     * 返回系统外部存储空间可用大小。（/mnt/sdcard）
     * @param context 调用的上下文
     * @return 存储空间可用大小，若未插卡则返回-1。以byte为单位。
     */
    @SuppressWarnings("deprecation")
    public static long getExternalPartitionAvailableSize(Context context) {
        
        // -1 cannot be a real byte count, so it separates the unmounted case from a full card,
        // which returns 0.
        long ret = -1;
        // Returns -1 whenever the mount check fails.
        if (!StorageManager.isSdcardMounted(context)) {
            
            return ret;
        }
        
        // This point is reached only after the mount check succeeds; the path is the primary
        // external storage directory.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }
    
    /**
     * 返回系统外部存储空间的空间大小。（/mnt/sdcard）
     * @param context 调用的上下文
     * @return 存储总空间大小，若未插卡则返回-1。以byte为单位。
     */
    @SuppressWarnings("deprecation")
    public static long getExternalPartitionTotalSize(Context context) {
        
        long ret = -1;
        if (!StorageManager.isSdcardMounted(context)) {
            
            return ret;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }
    
    /**
     * 返回Data分区，即内部存储可用空间大小。（/data）
     * @param context 调用的上下文
     * @return 存储分区可用空间大小。以byte为单位。
     */
    @SuppressWarnings("deprecation")
    public static long getInnerPartitionAvailableSize(Context context) {
        
        // The data directory lies on the internal app-storage partition.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }
    
    /**
     * 返回Data分区，即内部存储空间大小。（/data）
     * @param context
     * @return 存储分区总空间大小。以byte为单位。
     */
    @SuppressWarnings("deprecation")
    public static long getInnerPartitionTotalSize(Context context) {
        
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }
    
    /**
     * 返回指定路径的可用空间。
     * @param dir
     * @return	目录路径对应的字节尺寸(空间可用大小)，传入的路径为空时返回-1，单位byte
     */
    @SuppressWarnings("deprecation")
    public static long getSpecPartitionAvailableSize(String dir) {
    	long ret = -1;
        // TextUtils.isEmpty covers both null and "", so either one returns -1 before any StatFs is
        // built.
        if (TextUtils.isEmpty(dir)) {
            
            return ret;
        }
        
        // The string goes straight to StatFs. The result describes the whole filesystem that holds
        // the path, not the directory alone.
        StatFs stat = new StatFs(dir);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }
    
    /**
     * 返回指定路径的空间大小。
     * @param dir
     * @return	目录路径对应的字节尺寸(空间大小)，传入的路径为空时返回-1，单位byte
     */
    @SuppressWarnings("deprecation")
    public static long getSpecPartitionTotalSize(String dir) {
    	long ret = -1;
    	if (TextUtils.isEmpty(dir)) {

    		return ret;
    	}
    	
    	// As in the available-size variant, the figure covers the whole filesystem that holds dir.
    	StatFs stat = new StatFs(dir);
    	long blockSize = stat.getBlockSize();
    	long totalBlocks = stat.getBlockCount();
    	return blockSize * totalBlocks;
    }
    

    
    /**
     * 返回System分区可用空间大小。（/system）
     * @param context 调用的上下文
     * @return 存储分区可用空间大小。以byte为单位。
     */
    @SuppressWarnings("deprecation")
    public static long getSystemPartitionAvailableSize(Context context) {
        
        // getRootDirectory resolves to the system partition, not to the filesystem root.
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }
    
    /**
     * 返回System分区空间大小。（/system）
     * @param context 调用的上下文
     * @return 存储总空间大小，以byte为单位。
     */
    @SuppressWarnings("deprecation")
    public static long getSystemPartitionTotalSize(Context context) {
        
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }
}
