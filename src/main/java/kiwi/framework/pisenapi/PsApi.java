/*
 * Builds dynamic proxies for API interfaces. On each call the proxy gathers the session, body and
 * callback from the annotated arguments, sends a signed request, and maps the reply through an
 * IResponseParser into a Response. The url, key, secret and parser are read once in getApi and
 * captured by the handler, while method annotations are read on every call. With an ApiCallback
 * argument the result goes to that callback. Otherwise invoke throws on an HTTP or parser failure
 * and returns the Response. getParsedResponse turns the parser's data text into the declared type
 * argument through $.json().
 */
package kiwi.framework.pisenapi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kiwi.framework.dollar.$;
import kiwi.framework.http.Callback;
import kiwi.framework.http.Request;
import kiwi.framework.pisenapi.annotation.ApiBody;
import kiwi.framework.pisenapi.annotation.ApiCache;
import kiwi.framework.pisenapi.annotation.ApiGet;
import kiwi.framework.pisenapi.annotation.ApiInterface;
import kiwi.framework.pisenapi.annotation.ApiMethod;
import kiwi.framework.pisenapi.annotation.ApiParser;
import kiwi.framework.pisenapi.annotation.ApiPost;
import kiwi.framework.pisenapi.annotation.ApiSession;
import kiwi.framework.pisenapi.encrypt.ProtocolEncrypty;
import kiwi.framework.pisenapi.exception.PSApiException;

import org.json.JSONException;

/**
 * Turns interfaces annotated with ApiInterface into proxies. Each call sends a signed JSON
 * body to url plus the ApiGet or ApiPost path.
 */
public class PsApi {
    /**
     * Throws IllegalArgumentException when the interface lacks ApiInterface or when url, appKey or
     * appSecret is empty, so no proxy is built for such an interface.
     */
    public static <T> T getApi(final Class<T> clz) {
        ApiInterface apiInterface = clz.getAnnotation(ApiInterface.class);
        if (apiInterface == null)
            throw new IllegalArgumentException("Api class must declare ApiInterface annotation");
        final String url = apiInterface.url();
        final String key = apiInterface.appKey();
        final String secret = apiInterface.appSecret();
        final Class<? extends IResponseParser> parserClazz = apiInterface.parser();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)
                || TextUtils.isEmpty(url) || parserClazz == null) {
            throw new IllegalArgumentException("ApiInterface annotation must be assigned");
        }
        // The proxy implements exactly clz, and every call on it reaches invoke. That includes
        // toString, equals and hashCode, which fail the ApiMethod check.
        return (T) Proxy.newProxyInstance(clz.getClassLoader(), new Class[]{clz}, new InvocationHandler() {
            // Checked exceptions from invoke that the interface method does not declare reach the
            // caller wrapped in UndeclaredThrowableException, as with any java.lang.reflect.Proxy
            // handler.
            @Override
            public Object invoke(Object proxy, final Method method, Object[] args) throws IOException, IllegalAccessException, InstantiationException {
                Response response = null;
                ApiMethod apiMethod = method.getAnnotation(ApiMethod.class);
                if (apiMethod == null)
                    throw new IllegalArgumentException("Api method must declare ApiMethod annotation");
                String cache = null;
                // 第一步，找到接口中的参数
                // @ApiMethod 里面的method即为api方法，即：psapi.method
                String method_api = apiMethod.method();
                String version = apiMethod.version();
                // 第二步，找Session参数
                String session = findHttpSession(method, args);
                // 第三步，找Body参数
                ArrayList bodyArgs = findHttpBody(method, args);
                // findHttpBody never returns null. At most one ApiBody value is allowed, and it is
                // signed as the request's only argument.
                if (bodyArgs != null && bodyArgs.size() > 1)
                    throw new IllegalArgumentException("ps api only support one apibody argument right now");
                // 第四步，找回调参数，如果有回调参数，说明是异步请求
                final ApiCallback callback = findCallback(args);
                // 第五步，检查缓存
                String cacheKey = null;
                // The key is the method name, with ':' and getCacheKey(bodyArgs) appended when
                // there is a body argument; for load(@ApiBody x) it is "load:".
                if (method.getAnnotation(ApiCache.class) != null) {
                    cacheKey = method.getName();
                    if (!bodyArgs.isEmpty())
                        cacheKey += ":" + getCacheKey(bodyArgs);
                    cache = getFromCache(cacheKey);
                }
                // A request is built and sent only when cache is null or empty.
                if (TextUtils.isEmpty(cache)) {
                    // The path is appended as plain text: url "/base" with ApiPost("/user") gives
                    // "/base/user". With neither annotation the bare url is used, and ApiGet wins
                    // when both are present.
                    String requestUrl = url;
                    ApiGet apiGet = method.getAnnotation(ApiGet.class);
                    ApiPost apiPost = method.getAnnotation(ApiPost.class);
                    if (apiGet != null) {
                        requestUrl = requestUrl.concat(apiGet.value());
                    } else if (apiPost != null) {
                        requestUrl = requestUrl.concat(apiPost.value());
                    }
                    // The signer receives the single body argument, or null when there is none.
                    // The session is an empty string when no parameter carries ApiSession.
                    Request request = $.http().request().url(requestUrl).
                            jsonBody(ProtocolEncrypty.getEncryptyBody(key, secret, session, bodyArgs == null || bodyArgs.isEmpty() ? null : bodyArgs.get(0), method_api, version));
                    // Async branch: invoke returns null, and every outcome is delivered through
                    // callback.
                    if (callback != null) {
                        Callback httpCallback = new Callback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(kiwi.framework.http.Response httpResponse) {
                                try {
                                    if (httpResponse.isSuccessful()) {

                                    }
                                    // The callback parameter must be declared as ApiCallback<X>.
                                    // If it is not, the index is -1, the array access throws, and
                                    // that is reported below.
                                    int index = getCallbackParamterIndex(method);
                                    // The ApiCallback<X> parameter's types let getParsedResponse
                                    // read X, just as the sync path reads it from Response<X>.
                                    doAsyncResponse(httpResponse, callback, parserClazz, method.getParameterTypes()[index], method.getGenericParameterTypes()[index]);
                                } catch (Exception e) {
                                    // Errors in this path, a body that can't be read or parsed
                                    // among them, are reported through ApiCallback.failed.
                                    callback.failed(ErrorCode.EXCEPTION, e.getMessage());
                                }
                            }

                            // The throwable's message is passed on as is and may be null.
                            @Override
                            public void onFailure(Throwable t) {
                                callback.failed(ErrorCode.EXCEPTION, t.getMessage());
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        // Without ApiGet the request is posted, so a method with neither
                        // annotation uses POST.
                        if (apiGet != null)
                            request.get(httpCallback);
                        else request.post(httpCallback);
                    } else {
                        kiwi.framework.http.Response httpResponse = apiGet != null ? request.get() : request.post();
                        // A non-successful HTTP reply becomes a RuntimeException carrying its
                        // message, and the body is not read.
                        if (!httpResponse.isSuccessful()) {
                            throw new RuntimeException(httpResponse.message());
                        } else {
                            // The full body is kept in the Response, while the parser extracts the
                            // data part from it.
                            String body = httpResponse.body().string();
                            IResponseParser responseParser;
                            // A method-level ApiParser overrides the interface parser. The class
                            // is instantiated on every call through newInstance, so it needs an
                            // accessible no-argument constructor, and calls never share a parser's
                            // state.
                            ApiParser methodParserAnnotation = method.getAnnotation(ApiParser.class);
                            if (methodParserAnnotation != null) {
                                responseParser = methodParserAnnotation.value().newInstance();
                            } else {
                                responseParser = parserClazz.newInstance();
                            }
                            // Parse errors, JSONException among them, are rethrown unchecked.
                            try {
                                responseParser.parse(body);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                            // A failure reported by the parser becomes a PSApiException carrying
                            // the parser's code and message, before any data conversion.
                            if (!responseParser.isSuccess())
                                throw new PSApiException(responseParser.getErrorCode(), responseParser.getErrorMessage());
                            response = getParsedResponse(method.getReturnType(), method.getGenericReturnType(), body, responseParser.getData());
                            response.setSuccess(true);
                        }
                    }
                }
                // Null in the async branch, where the result goes to callback instead.
                return response;
            }
        });
    }

    /**
     * Returns the first parameter declared as exactly ApiCallback with a type argument, e.g. 1 for
     * (String id, ApiCallback<User> cb). A raw ApiCallback or a subtype yields -1.
     */
    private static int getCallbackParamterIndex(Method method) {
        Class[] parameterTypes = method.getParameterTypes();
        if (parameterTypes != null && parameterTypes.length > 0) {
            for (int i = 0; i < parameterTypes.length; i++) {
                if (parameterTypes[i] == ApiCallback.class && method.getGenericParameterTypes()[i] instanceof ParameterizedType) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Always returns a Response holding the full body. setData is called only when the data text
     * is non-empty and not "null" in any case, so a reply without data skips every type check
     * below.
     */
    @NonNull
    private static Response getParsedResponse(Class methodReturnType, Type genericReturnType, String body, String response) {
        Response responseObj = new Response(body);
        if (!TextUtils.isEmpty(response) && !"null".equalsIgnoreCase(response)) {
            //一定要检查Response的参数化类型,一般的API只定义一个参数类型
            if (!isResponseReturnType(methodReturnType))
                throw new IllegalArgumentException("Api method must return the type of Response or ApiCallback must have ParameterizedType Response");
            if (!(genericReturnType instanceof ParameterizedType))
                throw new IllegalArgumentException("return value of the api must be ParameterizedType");
            //Response的实际参数化类型
            Type[] sts = ((ParameterizedType) genericReturnType).getActualTypeArguments();
            if (sts.length > 1)
                throw new IllegalArgumentException("Response's parameterized type can't greater than 1");
            Object data;
            // Response<List<User>> is read with toList(response, User.class) and Response<User>
            // with toBean(response, User.class). Only List is special-cased, and its element type
            // must be a plain class for the cast.
            if (sts[0] instanceof ParameterizedType || !((Class) sts[0]).isPrimitive()) {
                if (sts[0] instanceof ParameterizedType && ((ParameterizedType) sts[0]).getRawType() == List.class) {
                    data = $.json().toList(response, (Class) ((ParameterizedType) sts[0]).getActualTypeArguments()[0]);
                } else {
                    data = $.json().toBean(response, (Class) sts[0]);
                }
            } else data = response;
            responseObj.setData(data);
        }
        return responseObj;
    }

    // async calls pass the ApiCallback parameter type, whose type argument is the Response data type
    private static boolean isResponseReturnType(Type resultType) {
        return resultType == Response.class || resultType == ApiCallback.class;
    }

    /**
     * HTTP failure goes to failed with the status code and message, and a parser failure with the
     * parser's code and message. The parser is always an instance of parserClass. Exceptions
     * propagate to onResponse, which reports them as ErrorCode.EXCEPTION.
     */
    private static void doAsyncResponse(kiwi.framework.http.Response response, ApiCallback callback, Class<? extends IResponseParser> parserClass, Class<?> callbackClass, Type type) throws IOException, IllegalAccessException, InstantiationException, JSONException {
        if (response.isSuccessful()) {
            IResponseParser parser = parserClass.newInstance();
            String body = response.body().string();
            parser.parse(body);
            if (parser.isSuccess()) {
                callback.succeed(getParsedResponse(callbackClass, type, body, parser.getData()));
            } else {
                callback.failed(parser.getErrorCode(), parser.getErrorMessage());
            }
        } else {
            callback.failed(response.code(), response.message());
        }
    }

    /**
     * Matches by runtime type, so any ApiCallback instance counts. Returns null when args is null
     * or empty, or when no argument matches.
     */
    private static ApiCallback findCallback(Object[] args) {
        if (args != null && args.length > 0) {
            for (Object param : args) {
                if (param instanceof ApiCallback)
                    return (ApiCallback) param;
            }
        }
        return null;
    }

    /**
     * Uses the first ApiSession parameter, and a null or non-String argument raises
     * IllegalArgumentException. args is indexed only when the method has parameters.
     */
    @NonNull
    private static String findHttpSession(Method method, Object[] args) {
        Annotation[][] annotations = method.getParameterAnnotations();
        if (annotations.length > 0) {
            for (int i = 0; i < annotations.length; i++) {
                for (int j = 0; j < annotations[i].length; j++) {
                    if (annotations[i][j].annotationType() == ApiSession.class) {
                        if (!(args[i] instanceof String))
                            throw new IllegalArgumentException("api seesion must be string");
                        return args[i].toString();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Collects, in declaration order, each ApiBody argument, null values included; break adds a
     * parameter at most once. Returns an empty list, never null, when no parameter is annotated.
     */
    @NonNull
    private static ArrayList findHttpBody(Method method, Object[] args) {
        Annotation[][] annotations = method.getParameterAnnotations();
        ArrayList apiBodyParams = new ArrayList();
        if (annotations.length > 0) {
            for (int i = 0; i < annotations.length; i++) {
                for (int j = 0; j < annotations[i].length; j++) {
                    if (annotations[i][j].annotationType() == ApiBody.class) {
                        apiBodyParams.add(args[i]);
                        break;
                    }
                }
            }
        }
        return apiBodyParams;
    }

    /**
     * Returns an empty string for any key, which invoke treats as no cached value.
     */
    private static String getFromCache(String cacheKey) {
        return "";
    }

    /**
     * Returns an empty string for any list.
     */
    private static String getCacheKey(List bodyArgs) {
        return "";
    }
}
