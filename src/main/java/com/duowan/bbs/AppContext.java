/*
 * Serves as the app-wide hub: it holds the login state, reads and writes string settings through
 * SettingsStore, forwards forum API calls to ApiClient, and keeps fetched results as serialized
 * files in the app's private storage. The cached getters share one flow. When the device is online
 * and the result has no cached file, or a refresh is forced, they call ApiClient and write the
 * result with saveObject. If that call throws ApiException, they fall back to loadObject and
 * rethrow only when no file exists; in every other case they read the file or return an empty
 * object. onCreate sets the static instance and sets up the image loader, so getInstance is null
 * before it runs, while restoreSession and resetSession keep the login fields in step with the
 * "user.*" settings.
 */
package com.duowan.bbs;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.duowan.bbs.api.ApiClient;
import com.duowan.bbs.bean.BbsIndex;
import com.duowan.bbs.bean.Comment;
import com.duowan.bbs.bean.FavouriteThreadList;
import com.duowan.bbs.bean.ForumInfo;
import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.bean.FriendList;
import com.duowan.bbs.bean.MessageInfo;
import com.duowan.bbs.bean.MyInfo;
import com.duowan.bbs.bean.NoticeResponse;
import com.duowan.bbs.bean.PageInfo;
import com.duowan.bbs.bean.PmMessage;
import com.duowan.bbs.bean.PmResponse;
import com.duowan.bbs.bean.PostDraft;
import com.duowan.bbs.bean.PostList;
import com.duowan.bbs.bean.PostListPaged;
import com.duowan.bbs.bean.PostReplyDraft;
import com.duowan.bbs.bean.RatingRequest;
import com.duowan.bbs.bean.ReplyList;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.bean.SearchResponse;
import com.duowan.bbs.bean.ThreadInfo;
import com.duowan.bbs.bean.ThreadItem;
import com.duowan.bbs.bean.ThreadList;
import com.duowan.bbs.common.LoginUserSaver;
import com.duowan.bbs.common.SettingsWriter;
import com.duowan.bbs.common.StringUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class AppContext extends Application
{
    public static boolean debugMode = false;
    /**
     * Assigned in onCreate, so it stays null until the framework has created the application.
     */
    private static AppContext instance;
    /**
     * Set by saveLoginUser and restoreSession and cleared by resetSession, together with userId,
     * so the two fields change as a pair.
     */
    private boolean loggedIn = false;
    private int userId = 0;
    private Hashtable<String, Object> cache;

    /**
     * ! 获取当前Application对象
     * 
     * @return ! 当前Application对象
     */
    public static AppContext getInstance()
    {
        // Returns null if called before onCreate has run.
        return AppContext.instance;
    }

    public static boolean isSdkAtLeast( final int sdkVersion )
    {
        // For example, isSdkAtLeast(8) is true on API level 8 and above; clearCaches uses this
        // check to guard getExternalCacheDir.
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    public AppContext()
    {
        cache = new Hashtable<String, Object>();
    }

    public final void clearCaches()
    {
        // 删除WebView的缓存
        deleteDatabase( "webview.db" );
        // The "-shm" and "-wal" names are the shared-memory and write-ahead-log side files that go
        // with each database, so they are removed alongside the main files.
        deleteDatabase( "webview.db-shm" );
        deleteDatabase( "webview.db-wal" );
        deleteDatabase( "webviewCache.db" );
        deleteDatabase( "webviewCache.db-shm" );
        deleteDatabase( "webviewCache.db-wal" );

        // 删除应用通过各种保存方式的缓存
        deleteFilesOlderThan( getFilesDir(), System.currentTimeMillis() );
        deleteFilesOlderThan( getCacheDir(), System.currentTimeMillis() );
        // 2.2以上版本
        if ( isSdkAtLeast( 8 ) )
        {
            // getExternalCacheDir can return null, for example when external storage is not
            // mounted; deleteFilesOlderThan does nothing for a null directory.
            deleteFilesOlderThan( getExternalCacheDir(), System.currentTimeMillis() );
        }

        // 删除临时保存的Settings
        for ( Object obj : SettingsStore.getInstance( this ).getProperties().keySet() )
        {
            // Any settings key that starts with "temp" is removed, one key per removeSettings
            // call; the login keys and APP_UNIQUEID are left in place.
            if ( obj.toString().startsWith( "temp" ) )
            {
                this.removeSettings( obj.toString() );
            }
        }
    }

    public final void clearSession()
    {
        resetSession();
    }

    public final String fetchNameById( final int uid )
        throws ApiException
    {
        return ApiClient.fetchNameById( this, uid );
    }

    private int deleteFilesOlderThan( final File file, final long smallThanTimeMillis )
    {
        // Counts deleted entries, including directories that were emptied and then deleted;
        // directories that could not be deleted are not counted.
        int i = 0;
        if ( ( file != null ) && file.isDirectory() )
        {
            try
            {
                // listFiles returns null on an I/O error, and the resulting exception is caught
                // below, so the walk of this directory stops and the count gathered so far is
                // returned.
                for ( File file1: file.listFiles() )
                {
                    if ( file1.isDirectory() )
                    {
                        // Recursing first empties the subdirectory, which lets the delete below
                        // succeed on it, because File.delete fails on a directory that is not
                        // empty.
                        i += deleteFilesOlderThan( file1, smallThanTimeMillis );
                    }
                    // The && short-circuits, so delete is only attempted on entries older than the
                    // cutoff.
                    if ( ( file1.lastModified() < smallThanTimeMillis ) && file1.delete() )
                    {
                        i += 1;
                    }
                }
            }
            catch ( final Exception ex )
            {
                ex.printStackTrace();
            }
        }
        return i;
    }

    /**
     * ! 删除指定时间以前的缓存文件
     * 
     * @param smallThanTimeMillis
     *            ! 删除指定时间以前的数据
     * @return ! 删除的图片文件数
     */
    public final int deleteImagesOlderThan( final File file, final long smallThanTimeMillis )
    {
        int i = 0;
        if ( ( file != null ) && file.isDirectory() )
        {
            try
            {
                for ( File file1: file.listFiles() )
                {
                    if ( file1.isDirectory() )
                    {
                        i += deleteFilesOlderThan( file1, smallThanTimeMillis );
                    }
                    if ( file1.lastModified() < smallThanTimeMillis )
                    {
                        final String name = file1.getName();
                        // Takes the text after the last dot; a name with no dot gives lastIndexOf
                        // of -1, so the whole name is used. For example, "a.png" gives "png".
                        final String extension = name.substring( name.lastIndexOf( "." ) + 1 );
                        // matches needs the whole extension to be one of the listed words and is
                        // case-sensitive, so "a.PNG" is kept while "a.png" is deleted.
                        if ( extension.matches( "(jpg|jpeg|gif|bmp|png)" ) && file1.delete() )
                        {
                            i += 1;
                        }
                    }
                }
            }
            catch ( final Exception ex )
            {
                ex.printStackTrace();
            }
        }
        return i;
    }
    
    public static ForumInfo fetchRemoteInfo(
        final AppContext context,
        final int uid,
        final int page,
        final int pageSize )
        throws ApiException
    {
        // Static pass-through that takes the context explicitly instead of using this instance.
        return ApiClient.fetchRemoteInfo( context, uid, page, pageSize );
    }

    public final boolean isNetworkAvailable()
    {
        final NetworkInfo networkInfo = ( (ConnectivityManager) this.getSystemService( CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
        // isConnectedOrConnecting is also true while a connection is still being set up; no active
        // network gives false.
        return ( networkInfo != null ) && networkInfo.isConnectedOrConnecting();
    }

    public final FriendList getFriendList( final int visitUserId,
        final int orderAndPageNo,
        final boolean forceRefresh ) throws ApiException
    {
        // One cache file per visited user and page.
        final String s = visitUserId + "_friends_" + orderAndPageNo;
        FriendList friendList;
        // Fetches only when online and the file is missing or forceRefresh is set. hasCachedObject
        // deserializes the whole file just to test for it.
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || forceRefresh ) ){
            try{
                friendList = ApiClient.getFriendList( this, visitUserId, orderAndPageNo );
                if ( friendList != null ){
                    // Unlike the other lists, every page is saved, and the PageInfo is kept in the
                    // file.
                    saveObject( friendList, s );
                }
            }catch ( final ApiException e ){
                // On an API failure the last saved copy is returned; the error reaches the caller
                // only when no copy exists.
                friendList = (FriendList) this.loadObject( s );
                if ( friendList == null ){
                    throw e;
                }
            }
        }else{
            // Covers both offline use and a cache hit without forceRefresh; this path never throws
            // ApiException and gives an empty FriendList when nothing is cached.
            friendList = (FriendList) this.loadObject( s );
            if ( friendList == null )
            {
                friendList = new FriendList();
            }
        }
        return friendList;
    }

    public final FavouriteThreadList getMyFavouriteThreadList( final int visitUserId,
        final int orderAndPageNo,
        final boolean forceRefresh ) throws ApiException
    {
        // The key is "myfavourthreadlist_<uid>_0_20" for page 0 of the visited user.
        final String s = "myfavourthreadlist_" + visitUserId + "_" + orderAndPageNo + "_20";
        FavouriteThreadList threads;
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || forceRefresh ) ){
            try{
                threads = ApiClient.getMyFavouriteThreadList( this, visitUserId, orderAndPageNo );
                if ( threads != null ){
                    // Only page 0 is written; later pages are returned to the caller but never
                    // cached, so the cached fallback for them is always empty.
                    if ( orderAndPageNo == 0 ){
                        final PageInfo status = threads.getPageInfo();
                        // PageInfo is nulled while writing so that the file holds no page info,
                        // then restored so the caller still gets it; objects read back from the
                        // cache therefore have a null PageInfo.
                        threads.setPageInfo( null );
                        // The key is stored on the object itself before writing, so a copy read
                        // back from the cache knows which file it came from.
                        threads.setCacheKey( s );
                        saveObject( threads, s );
                        threads.setPageInfo( status );
                    }
                }
            }catch ( final ApiException e ){
                // Fallback to the saved page 0 copy; for other pages no file is ever written, so
                // the ApiException is rethrown.
                threads = (FavouriteThreadList) this.loadObject( s );
                if ( threads == null ){
                    throw e;
                }
            }
        }else{
            threads = (FavouriteThreadList) this.loadObject( s );
            if ( threads == null )
            {
                threads = new FavouriteThreadList();
            }
        }
        return threads;
    }
    
    public final MyInfo getMyInfo( final int visitUserId,
        final boolean forceRefresh ) throws ApiException
    {
        final String s = "myinfo_" + visitUserId;
        MyInfo myInfo;
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || forceRefresh ) ){
            try{
                myInfo = ApiClient.getMyInfo( this, visitUserId );
                // Saved only when the response has a non-empty username, so an empty profile does
                // not replace a good cached one; the object is still returned either way.
                if ( myInfo != null && myInfo.getUsername().length() > 0 ){
                    final PageInfo status = myInfo.getPageInfo();
                    myInfo.setPageInfo( null );
                    myInfo.setCacheKey( s );
                    saveObject( myInfo, s );
                    myInfo.setPageInfo( status );
                }
            }catch ( final ApiException e ){
                myInfo = (MyInfo) this.loadObject( s );
                if ( myInfo == null ){
                    throw e;
                }
            }
        }else{
            myInfo = (MyInfo) this.loadObject( s );
            if ( myInfo == null )
            {
                // Offline with no cached profile, an empty MyInfo is returned instead of null.
                myInfo = new MyInfo();
            }
        }
        return myInfo;
    }
    
    public final ThreadList getMyThreadList( final int visitUserId,
        final int orderAndPageNo,
        final boolean forceRefresh ) throws ApiException
    {
        // The key is "mythreadlist_<uid>_0_20" for page 0 of the visited user.
        final String s = "mythreadlist_" + visitUserId + "_" + orderAndPageNo + "_20";
        ThreadList threads;
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || forceRefresh ) ){
            try{
                threads = ApiClient.getMyThreadList( this, visitUserId, orderAndPageNo );
                if ( threads != null ){
                    // Same page-0-only caching as the favourites list, keyed by user and page.
                    if ( orderAndPageNo == 0 ){
                        final PageInfo status = threads.getPageInfo();
                        threads.setPageInfo( null );
                        threads.setCacheKey( s );
                        saveObject( threads, s );
                        threads.setPageInfo( status );
                    }
                }
            }catch ( final ApiException e ){
                threads = (ThreadList) this.loadObject( s );
                if ( threads == null ){
                    throw e;
                }
            }
        }else{
            threads = (ThreadList) this.loadObject( s );
            if ( threads == null )
            {
                threads = new ThreadList();
            }
        }
        return threads;
    }
    
    public final ReplyList getMyReplyList( final int visitUserId,
        final int orderAndPageNo,
        final boolean forceRefresh ) throws ApiException
    {
        // The key is "myreplylist_<uid>_0_20" for page 0 of the visited user.
        final String s = "myreplylist_" + visitUserId + "_" + orderAndPageNo + "_20";
        ReplyList replies;
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || forceRefresh ) ){
            try{
                replies = ApiClient.getMyReplyList( this, visitUserId, orderAndPageNo );
                if ( replies != null ){
                    // Same page-0-only caching; pages beyond 0 always come straight from the API.
                    if ( orderAndPageNo == 0 ){
                        final PageInfo status = replies.getPageInfo();
                        replies.setPageInfo( null );
                        replies.setCacheKey( s );
                        saveObject( replies, s );
                        replies.setPageInfo( status );
                    }
                }
            }catch ( final ApiException e ){
                replies = (ReplyList) this.loadObject( s );
                if ( replies == null ){
                    throw e;
                }
            }
        }else{
            replies = (ReplyList) this.loadObject( s );
            if ( replies == null )
            {
                replies = new ReplyList();
            }
        }
        return replies;
    }

    public final BbsIndex getBbsIndex( final boolean forceRefresh ) throws ApiException
    {
        BbsIndex index;
        // A single fixed key, "bbsindex", so there is only ever one cached index file, and each
        // refresh overwrites it.
        if ( isNetworkAvailable() && ( !hasCachedObject( "bbsindex" ) || forceRefresh ) ){
            try{
                index = ApiClient.getBbsIndex( this );
                if ( index != null ){
                    final PageInfo pageStatus = index.getPageInfo();
                    index.setPageInfo( null );
                    index.setCacheKey( "bbsindex" );
                    saveObject( index, "bbsindex" );
                    index.setPageInfo( pageStatus );
                }
            }catch ( final ApiException e ){
                index = (BbsIndex) this.loadObject( "bbsindex" );
                if ( index == null ){
                    throw e;
                }
            }
        }else{
            index = (BbsIndex) this.loadObject( "bbsindex" );
            if ( index == null )
            {
                index = new BbsIndex();
            }
        }
        return index;
    }
    public final PostList fetchPostList(
        final int forumId,
        final int threadId,
        final int pageIndex,
        final boolean shouldDirty,
        final boolean shouldStoreDirty,
        final int forumType,
        final boolean pluginEnabled )
        throws ApiException
    {
        // The key holds only threadId, so pageIndex and forumId do not separate cache files; for
        // example, threadId 7 always maps to "postlist_7_20".
        final String s = "postlist_" + threadId + "_20";
        PostList posts;
        // Here shouldStoreDirty forces the refetch, while shouldDirty is only passed on to
        // ApiClient.
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || shouldStoreDirty ) ){
            try{
                posts = ApiClient.fetchPostList(
                    this,
                    forumId,
                    threadId,
                    pageIndex,
                    shouldDirty,
                    forumType,
                    pluginEnabled );
                if ( posts != null ){
                    // The result is written only when threadId is 0; for any other thread the
                    // posts are returned without being cached.
                    if ( threadId == 0 ){
                        final PageInfo pageStatus = posts.getPageInfo();
                        posts.setPageInfo( null );
                        posts.setCacheKey( s );
                        saveObject( posts, s );
                        posts.setPageInfo( pageStatus );
                    }
                }
            }catch ( final ApiException e ){
                posts = (PostList) this.loadObject( s );
                if ( posts == null ){
                    throw e;
                }
            }
        }else{
            posts = (PostList) this.loadObject( s );
            if ( posts == null )
            {
                posts = new PostList();
            }
        }
        return posts;
    }

    public final PostListPaged getPostListPaged(
        final int pageSize,
        final int totalCount,
        final int order,
        final int fid,
        final int typeId,
        final int start,
        final boolean shouldDirty )
        throws ApiException
    {
        // The key names the board, thread type, order and start, so each board's list has its own
        // file, apart from fetchPostList's "postlist_<tid>_20".
        final String s = "postlist_" + fid + "_" + typeId + "_" + order + "_" + start + "_20";
        PostListPaged postPagedList;
        // shouldDirty forces a refetch even when a file exists; for example, fid 5, typeId 0,
        // order 1 and start 0 give the key "postlist_5_0_1_0_20".
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || shouldDirty ) ){
            try{
                postPagedList = ApiClient.getPostListPaged( this, pageSize, totalCount, order, fid, typeId, start );
                if ( postPagedList != null ){
                    // Only the list starting at offset 0 is cached; later offsets are fetched each
                    // time.
                    if ( start == 0 ){
                        final PageInfo pageStatus = postPagedList.getPageInfo();
                        postPagedList.setPageInfo( null );
                        postPagedList.setCacheKey( s );
                        saveObject( postPagedList, s );
                        postPagedList.setPageInfo( pageStatus );
                    }
                }
            }catch ( final ApiException e ){
                postPagedList = (PostListPaged) this.loadObject( s );
                if ( postPagedList == null ){
                    throw e;
                }
            }
        }else{
            postPagedList = (PostListPaged) this.loadObject( s );
            if ( postPagedList == null )
            {
                postPagedList = new PostListPaged();
            }
        }
        return postPagedList;
    }

    public final PackageInfo getPackageInfo2()
    {
        // Never returns null. If the package lookup fails, it returns a default PackageInfo, whose
        // versionName is null and versionCode is 0.
        PackageInfo packageInfo;
        try {
            final PackageManager manager = getPackageManager();
            packageInfo = manager.getPackageInfo( getPackageName(), 0 );
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace( System.err );
            packageInfo = null;
        }
        if ( packageInfo == null )
        {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }

    public final ArrayList<ThreadItem> getCachedMessages( final int messageCount )
    {
        final SettingsWriter settingsWriter = new SettingsWriter( this );
        ArrayList<ThreadItem> messages = null;
        try{
            // If load throws, close is skipped and null is returned, so callers must handle null
            // as well as an empty list.
            messages = settingsWriter.load( messageCount );
            settingsWriter.close();
        }catch ( Exception e ){
            e.printStackTrace();
        }
        return messages;
    }

    private boolean hasCachedObject( final String cachePath )
    {
        // Any file that cannot be read counts as absent. A file with an incompatible class is also
        // deleted by loadObject, so the next getter call fetches it again.
        return loadObject( cachePath ) != null;
    }

    public final void saveLoginUser( final Friend user )
    {
        // The in-memory login state is set before persisting, so it holds for this process even if
        // LoginUserSaver fails, since that failure is only printed.
        this.userId = user.getUid();
        this.loggedIn = true;
        // A LoginListener built with this user is registered on SettingsStore before the user
        // record is written.
        SettingsStore.getInstance( this ).setListener( new LoginListener( this, user ) );
        try{
            final LoginUserSaver loginUserSaver = new LoginUserSaver( this );
            loginUserSaver.save( user );
            loginUserSaver.close();
        } catch ( final Exception e ){
            e.printStackTrace();
        }
    }

    public final void saveFormHash( final String s )
    {
        // A null hash is ignored, so the previously stored value stays.
        if ( s != null )
        {
            putSetting( "user.formHash", s );
        }
    }

    public final void saveSettingsItem( final ThreadItem item )
    {
        SettingsWriter settingsWriter;
        try
        {
            ( settingsWriter = new SettingsWriter( this ) ).save( item );
            settingsWriter.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * ! 保存对象
     * 
     * @param ser
     *            ! 可串行化的对象
     * @param filePath
     *            ! 保存路径
     * @return ! true 保存成功
    */
    private boolean saveObject( final Serializable ser, final String filePath )
    {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        boolean isSuccess = false;
        try
        {
            // MODE_PRIVATE writes into the app's private files directory and replaces any file
            // with the same name. openFileOutput rejects names that contain a path separator,
            // which is why getSearchResults encodes "/" in its key.
            fileOutputStream = openFileOutput( filePath, MODE_PRIVATE );
            objectOutputStream = new ObjectOutputStream( fileOutputStream );
            objectOutputStream.writeObject( ser );
            objectOutputStream.flush();
            // true only after both the write and the flush succeed; errors on close below do not
            // change the result.
            isSuccess = true;
        }
        catch ( Exception exception )
        {
            exception.printStackTrace();
        }
        finally
        {
            try{
                // A stream is null if opening failed, and the NullPointerException from closing it
                // is swallowed. Closing the object stream also closes the file stream, so the
                // second close has no further effect.
                objectOutputStream.close();
            }catch ( Exception exception1 ){
            }
            try{
                fileOutputStream.close();
            }catch ( Exception exception2 ){
            }
        }
        return isSuccess;
    }
    
    /**
     * ! 读取对象
     * 
     * @param filePath
     *            ! 对象信息的存贮地址
     * @return ! 取出的数据
     */
    private Serializable loadObject( final String filePath)
    {
        Serializable ser = null;
        // A missing file returns null without opening anything.
        if ( getFileStreamPath( filePath ).exists() )
        {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try
            {
                fileInputStream = openFileInput( filePath);
                objectInputStream = new ObjectInputStream( fileInputStream );
                ser = (Serializable) objectInputStream.readObject();
            }
            catch ( FileNotFoundException e )
            {
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                // InvalidClassException means the stored bytes do not fit the current class, for
                // example after a serialVersionUID change. Deleting the file keeps the stale copy
                // from failing on every read and lets the next fetch replace it.
                if ( e instanceof InvalidClassException )
                {
                    getFileStreamPath( filePath ).delete();
                }
            }
            finally
            {
                try
                {
                    objectInputStream.close();
                }
                catch ( Exception e )
                {
                }
                try
                {
                    fileInputStream.close();
                }
                catch ( Exception e )
                {
                }
            }
        }
        // null when the file is missing, unreadable, or of an incompatible class.
        return ser;
    }
    public final boolean isLoggedIn()
    {
        return this.loggedIn;
    }

    public final PmMessage fetchOptionalInfo( final int messageId )
    {
        try
        {
            // ApiException is turned into a null result, so callers cannot tell a failure from an
            // empty answer.
            return ApiClient.fetchOptionalInfo( this, messageId );
        }
        catch ( ApiException e )
        {
            return null;
        }
    }

    public final void resetSession()
    {
        // Clears the in-memory fields and all six stored user keys in one call; the stored keys
        // are gone until the next login is saved.
        this.userId = 0;
        this.loggedIn = false;
        removeSettings( "user.cookie",
            "user.formHash",
            "user.uid",
            "user.name",
            "user.avatar",
            "user.account" );
    }

    public final boolean isAvatarLoadEnabled()
    {
        final String value = getSetting( "perf_loadavatar" );
        // An unset or empty value means enabled; otherwise StringUtils.toBool decides.
        return StringUtils.isEmpty( value ) ? true : StringUtils.toBool( value );
    }

    public final String getAvatarMode()
    {
        final String mode = getSetting( "perf_avatar" );
        // Falls back to "wifi" when no mode has been saved.
        return StringUtils.isEmpty( mode ) ? "wifi" : mode;
    }

    /**
     * Description: delete the settings with the given keys
     * 
     * @param firstKey
     *            the keys
     */
    public final void removeSettings( final String... firstKey )
    {
        // Passes all keys to SettingsStore in one call.
        SettingsStore.getInstance( this ).remove( firstKey );
    }

    public final String getFormHash()
    {
        return getSetting( "user.formHash" );
    }

    public final ResultInfo fetchInfoByName( final int uid, final String note )
        throws ApiException
    {
        return ApiClient.fetchInfoByName( this, uid, note );
    }

    public final ResultInfo fetchInfoById( final int fid )
        throws ApiException
    {
        return ApiClient.fetchInfoById( this, fid );
    }
    
    public final ResultInfo fetchInfoByIdAlt( final int tid )
        throws ApiException
    {
        return ApiClient.fetchInfoByIdAlt( this, tid );
    }

    public final ResultInfo fetchUserProfileByName( final int uid, final String nickname )
        throws ApiException
    {
        return ApiClient.fetchUserProfileByName( this, uid, nickname );
    }

    public final Friend fetchSearchInfo( final String username, final int pageIndex, final int pageSize )
        throws ApiException
    {
        return ApiClient.fetchSearchInfo( this, username, pageIndex, pageSize );
    }

    public final ResultInfo fetchByKeys( final int inputType, final Set<String> inputKeys )
        throws ApiException
    {
        return ApiClient.fetchByKeys( this, inputType, inputKeys );
    }

    public final ResultInfo fetchThreadsByIds( final int threadCount, final int loadMode, final Set<Integer> threadIds )
        throws ApiException
    {
        return ApiClient.fetchThreadsByIds( this, threadCount, loadMode, threadIds );
    }

    public final ThreadInfo fetchProfileById( final int postId )
        throws ApiException
    {
        return ApiClient.fetchProfileById( this, postId );
    }

    public final ResultInfo fetchThreadInfo(
        final int limit,
        final int page,
        final int pid )
        throws ApiException
    {
        return ApiClient.fetchThreadInfo( this, limit, page, pid );
    }

    public final Friend fetchLoginUser( final String username, final String password )
        throws ApiException
    {
        return ApiClient.fetchLoginUser( this, username, password );
    }

    public final void saveFontSize( final String fontSize )
    {
        putSetting( "perf_fontsize", fontSize );
    }

    public final void saveAvatarMode( final String mode )
    {
        putSetting( "perf_avatar", mode );
    }

    public final void saveImageQuality( final String imageQuality )
    {
        putSetting( "perf_imagequality", imageQuality );
    }

    public final Friend buildLoginUser()
    {
        final Friend friend;
        ( friend = new Friend() ).setUid( StringUtils.toInt( getSetting( "user.uid" ) ) );
        friend.setUsername( getSetting( "user.name" ) );
        friend.setAvatar( getSetting( "user.avatar" ) );
        friend.setAccount( getSetting( "user.account" ) );
        // Always returns a new object, never null, even when no user was ever saved.
        return friend;
    }

    public final ResultInfo submitReply( final PostDraft postDraft )
        throws ApiException
    {
        return ApiClient.submitReply( this, postDraft );
    }

    public final String getImageQuality()
    {
        final String imageQuality = getSetting( "perf_imagequality" );
        // Falls back to "auto" when unset or empty.
        return StringUtils.isEmpty( imageQuality ) ? "auto" : imageQuality;
    }

    public final void saveSummaryMode( final String summaryMode )
    {
        putSetting( "perf_summary", summaryMode );
    }

    public final PostReplyDraft fetchForumList( final int tid, final int pid )
        throws ApiException
    {
        return ApiClient.fetchForumList( this, tid, pid );
    }

    public final String getUniqueId()
    {
        String uniqueId;
        // Generated once and stored under APP_UNIQUEID, so later calls return the same value for
        // as long as that setting survives; clearCaches keeps it because it removes only "temp"
        // keys.
        if ( StringUtils.isEmpty( uniqueId = getSetting( "APP_UNIQUEID" ) ) ){
            uniqueId = UUID.randomUUID().toString();
            putSetting( "APP_UNIQUEID", uniqueId );
        }
        return uniqueId;
    }

    public final void putSetting( final String key, final String value )
    {
        SettingsStore.getInstance( this ).put( key, value );
    }

    public final ResultInfo uploadAvatar( final String uid, final File avatar )
        throws ApiException
    {
        return ApiClient.uploadAvatar( this, uid, avatar );
    }

    public final NoticeResponse fetchSettingsInfo()
        throws ApiException
    {
        return ApiClient.fetchSettingsInfo( this );
    }

    public final PmResponse fetchMessageById( final int page )
        throws ApiException
    {
        return ApiClient.fetchMessageById( this, page );
    }

    public final int getNetworkType()
    {
        // 0 means no active network, or a type other than mobile or Wi-Fi; 1 means Wi-Fi.
        int n = 0;
        final NetworkInfo activeNetworkInfo;
        if ( ( activeNetworkInfo = ( (ConnectivityManager)this.getSystemService( CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo() ) != null ){
            final int type;
            if ( ( type = activeNetworkInfo.getType() ) == ConnectivityManager.TYPE_MOBILE ){
                final String extraInfo;
                if ( !StringUtils.isEmpty( extraInfo = activeNetworkInfo.getExtraInfo() ) ){
                    // On mobile networks, an extra info of "cmnet" in any case gives 3 (for
                    // example, "CMNET" is lowercased to "cmnet"), any other non-empty value gives
                    // 2, and an empty value leaves 0.
                    n = ( extraInfo.toLowerCase().equals( "cmnet" ) ? 3 : 2 );
                }
            }else if ( type == ConnectivityManager.TYPE_WIFI ){
                n = 1;
            }
        }
        return n;
    }

    public final String getSetting( final String key )
    {
        final Properties properties;
        // Returns null when the store has no properties or the key is absent, which the getters
        // with defaults treat as unset.
        return ( ( properties = SettingsStore.getInstance( this ).getProperties() ) != null ) ? properties.getProperty( key ) : null;
    }

    public final int getUserId()
    {
        return this.userId;
    }

    public final PostDraft fetchNotice( final int fid )
        throws ApiException
    {
        return ApiClient.fetchNotice( this, fid );
    }

    public final void restoreSession()
    {
        final Friend buildLoginUser = this.buildLoginUser();
        // buildLoginUser never returns null, so only the uid check matters here; a uid of 0 or
        // less triggers a full reset, which also deletes the stored user keys.
        if ( ( buildLoginUser != null ) && ( buildLoginUser.getUid() > 0 ) )
        {
            this.userId = buildLoginUser.getUid();
            this.loggedIn = true;
            return;
        }
        this.resetSession();
    }

    public final ResultInfo submitVote( final PmMessage pmMessage )
        throws ApiException
    {
        return ApiClient.submitVote( this, pmMessage );
    }

    public final ResultInfo submitPost( final PostReplyDraft postDraft )
        throws ApiException
    {
        return ApiClient.submitPost( this, postDraft );
    }

    public final String getFontSize()
    {
        final String fontSize = getSetting( "perf_fontsize" );
        // Falls back to "mid" when unset or empty.
        return StringUtils.isEmpty( fontSize ) ? "mid" : fontSize;
    }

    public final MessageInfo fetchStatusById( final int page )
        throws ApiException
    {
        return ApiClient.fetchStatusById( this, page );
    }

    public final SearchResponse getSearchResults( final String searchKey,
        final int pageNum,
        final boolean forceRefresh ) throws ApiException, UnsupportedEncodingException
    {
        // The search key, with "/" written as "%2F", is part of the file name. For example, "abc"
        // on page 0 gives "searchlist_abc_0_20".
        final String s = "searchlist_" + searchKey.replace( "/", "%2F" ) + "_" + pageNum + "_20";
        SearchResponse results;
        if ( isNetworkAvailable() && ( !hasCachedObject( s ) || forceRefresh ) ){
            try{
                results = ApiClient.getSearchResults( this, searchKey, pageNum );
                if ( results != null ){
                    // Only the first page of results is cached for each search key.
                    if ( pageNum == 0 ){
                        final PageInfo pageStatus = results.getPageInfo();
                        results.setPageInfo( null );
                        results.setCacheKey( s );
                        saveObject( results, s );
                        results.setPageInfo( pageStatus );
                    }
                }
            }catch ( final ApiException e ){
                results = (SearchResponse) this.loadObject( s );
                if ( results == null ){
                    throw e;
                }
            }
        }else{
            results = (SearchResponse) this.loadObject( s );
            if ( results == null )
            {
                results = new SearchResponse();
            }
        }
        return results;
    }
    
    public final String getSummaryMode()
    {
        final String summaryMode = getSetting( "perf_summary" );
        // Falls back to "wifi" when unset or empty.
        return StringUtils.isEmpty( summaryMode ) ? "wifi" : summaryMode;
    }

    public final ResultInfo submitFavourite( final Comment comment )
        throws ApiException
    {
        return ApiClient.submitFavourite( this, comment );
    }

    public final ResultInfo submitRating( final RatingRequest ratingRequest )
        throws ApiException
    {
        return ApiClient.submitRating( this, ratingRequest );
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before anything else, so getInstance works and the image loader configuration below
        // gets a non-null context.
        AppContext.instance = this;
        // Downloaded images are cached on disc in a folder under the external storage root.
        final File file = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleForum/CacheImages/" );
        // The same placeholder is shown while loading, for an empty URI and on failure. RGB_565
        // uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes images downsampled
        // by an integer factor.
        final DisplayImageOptions build = new DisplayImageOptions.Builder()
        .showStubImage( DrawableIds.imagePlaceholder )
        .showImageForEmptyUri( DrawableIds.imagePlaceholder )
        .showImageOnFail( DrawableIds.imagePlaceholder )
        .bitmapConfig( Bitmap.Config.RGB_565 )
        .imageScaleType( ImageScaleType.IN_SAMPLE_INT )
        .cacheInMemory( true )
        .cacheOnDisc( true )
        .build();
        // Images held in memory are capped at 480 by 800, and disc copies are re-encoded as JPEG
        // at quality 75. Three threads download, only one size per image is kept in memory, and
        // the LRU memory cache holds 2097152 bytes.
        final ImageLoaderConfiguration build2 = new ImageLoaderConfiguration.Builder( AppContext.instance )
        .memoryCacheExtraOptions( 480, 800 )
        .discCacheExtraOptions( 480, 800, Bitmap.CompressFormat.JPEG, 75, null )
        .threadPoolSize( 3 )
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache( new LruMemoryCache( 2097152 ) )
        .memoryCacheSize( 2097152 )
        .memoryCacheSizePercentage( 13 )
        .discCache( new UnlimitedDiscCache( file ) )
        .discCacheSize( 104857600 )
        .discCacheFileCount( 100 )
        .discCacheFileNameGenerator( new HashCodeFileNameGenerator() )
        .imageDownloader( new BaseImageDownloader( AppContext.instance ) ).defaultDisplayImageOptions( build ).writeDebugLogs().build();
        // init must run before any ImageLoader display call, which is why it runs in onCreate.
        ImageLoader.getInstance().init(build2);
    }
}
