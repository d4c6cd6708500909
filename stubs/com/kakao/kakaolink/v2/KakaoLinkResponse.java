// Stand-in for the KakaoLink SDK: the (empty) result of a successful share (stubs/, not the real library).
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse { }
