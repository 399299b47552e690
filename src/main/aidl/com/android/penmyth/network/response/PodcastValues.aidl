package com.android.penmyth.network.response;

parcelable PodcastValues;
